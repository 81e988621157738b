package org.selbezo.utils;

import java.util.ArrayList;

/**
 * List bounded by stackSize, for push only. Index 0 holds the oldest entry, and add still appends
 * without a limit.
 */
public class StackList<E> extends ArrayList<E> {

  /**
   * Enhanced Stack Class (List)
   */
  private static final long serialVersionUID = 2408060719058000811L;
  private int stackSize = 5;

  /**
   * Returns element 0, shifts the rest left and puts value in the last slot. A null value shrinks
   * the list by one instead. On an empty list it returns null and adds value if it is not null.
   */
  private E stack_roll( E value ){
    E resultat;
      int size=this.size();
      if( size < 1 ){
          if( value != null) this.add(value);
          return null;
      }
      resultat = this.get(0);
      for( int i = 1; i < size; i++){
        this.set(i-1, this.get(i));
      }
      if(value != null) this.set(size-1, value);
      else this.remove(size-1);
    return resultat;
  }
  /**
   * Removes and returns the oldest entry, at index 0, not the last one pushed.
   */
  public E pop(){
      return stack_roll(null);
  }
  public E roll( E value ){
    return  stack_roll(value);
  }

  /**
   * When full, the oldest entry is dropped to make room.
   */
  public void  push( E item ){
    if( this.size() < stackSize)  this.add(item);
    else stack_roll(item);
  }
  
  /**
   * @return the stack max size
   */
  public int getStackSize() {
    return stackSize;
  }

  /**
   * @param stackSize the stack max size to set
   */
  public int setStackSize(final int stackSize) {
    // Lowering the size does not trim existing entries; push then only rolls.
    this.stackSize = stackSize;
    return this.stackSize;
  }
  public E addFirst( final E value ){
      final int size = this.size();
      if( size < 1 ){
          if( value != null) this.add(value);
          return value;
      }
      E previous=value;
      boolean stop = false;
      // Each entry moves one place down until the old place of value, or off the end.
      for( int i = 0; i < size && stop == false ; i++){
          if(value.equals(this.get(i))) stop=true;
          previous = this.set(i,previous);
      }
      if ( stop == false && size < stackSize)  this.add(previous);
    return  value;
  }
}
