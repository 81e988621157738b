/*
 * Tracks nested if, else-if, else and end markers and decides whether the current position is
 * enabled. Each if pushes a frame, but the frame's condition is evaluated, and the frame becomes
 * active, only when the enclosing active frame is true. add dispatches on the OrderIf mode and
 * returns the resulting state. lastTransform lets conditions test whether the previous order
 * changed the name, and reset clears everything before a new run.
 */
package org.selbezo.changetxt;

import java.util.EmptyStackException;
import java.util.Stack;

public class IfState {
	/**
	 * value says whether the current branch applies; enable says whether the enclosing block
	 * allowed this if to be evaluated.
	 */
	private class IfStack {
		int mode=1;
		boolean value=false;
		boolean enable=false;
		// true once a branch of this if/else-if/else chain has applied
		boolean done=false;
	}
	private Stack<IfStack> stack;
	private IfStack active=null;
	int lastTransform;
	
	IfState() {
		super();
		stack=new Stack<IfStack>();
		active=null;
		lastTransform=Order.ACTIONCODE_NOCHANGE;
	}
	
	public void reset() {
		active=null;
		lastTransform=Order.ACTIONCODE_NOCHANGE;
		stack.clear();
	}
	
	public void setLastTransform( int value) {
		lastTransform=value;
	}
	
	/**
	 * Tests the CHANGE bit; for example 16 gives true and 2 (NOCHANGE) gives false.
	 */
	public boolean HasLastChange() {
		return (lastTransform & Order.ACTIONCODE_CHANGE)==Order.ACTIONCODE_CHANGE;
	}
	
	/**
	 * Returns null instead of throwing on an empty stack, so an unmatched else or end is simply
	 * ignored.
	 */
	public IfStack peek() {
		IfStack obj;
		try {
			obj=stack.peek();
		} catch (EmptyStackException e) {
			obj=null;
		}
		return obj;
	}
	
	public IfStack pop() {
		IfStack obj;
		try {
			obj=stack.pop();
		} catch (EmptyStackException e) {
			obj=null;
		}
		return obj;		
	}
	
	public IfStack pushIf(int mode,OrderIf o,Renamable r,String value) {
		IfStack e=new IfStack();
		e.mode=mode;
		if (active==null) {
			e.enable=true;
			e.value=o.Condition(r, value, HasLastChange());
			active=e;
		} else {
			// Inside a false block the frame is pushed with enable and value false, and active
			// stays on the outer frame. The matching end then has a frame to pop, and the nested
			// content stays off.
			e.enable=active.value;
			if (e.enable) {
				e.value=o.Condition(r, value, HasLastChange());
				active=e;
			}
		}
		stack.push(e);
		return e;
	}
	
	public IfStack pushElse(int mode,OrderIf o,Renamable r,String value) {
		IfStack e=peek();
		if (e==null) return null;
		e.mode=mode;
		e.done=e.done || e.value;
		// mode 1: plain else, otherwise else-if; neither applies once an earlier branch has
		if (mode==1) {
			e.value= !e.done; 
		} else {
			e.value= !e.done && o.Condition(r, value, HasLastChange());
		}
		return e;
	}
	
	public IfStack pushEnd() {
		IfStack e=pop();
		if (e==null) return null;
		// active moves to the new top only when the active frame itself closes. Closing a disabled
		// inner frame leaves active on the outer frame.
		if (active==e) active=peek();
		return e;
	}
	
	public boolean add(final OrderIf o,Renamable r,String value) {
		int imode = o.getMode();
		// 0: if, 1: else, 2: end, 3: else-if
		switch (imode) {
			case 0 : pushIf(imode, o, r, value); break;
			case 1:
			case 3:
				pushElse (imode, o, r, value); break;
			case 2 : pushEnd (); break;
		}
		// True when no block is open, so orders outside any if always apply.
		return  active==null || active.value;
	}
	
	public boolean getState() {
		return  active==null || active.value;
	}

}
