/*
 * Builds a new composite on the parent holding a left arrow button, a centred text field 25 pixels
 * wide and a right arrow button in a three-column grid. Each arrow reads the field through
 * LittleUtils.intFromValidString, with 0 as the second argument, adds or subtracts one and writes
 * the result back. Outside code sees only the text field, through addModifyListener and setText.
 */
package org.selbezo.ui;

import org.selbezo.utils.LittleUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class PlusMinus {
	
	private Button plus;
	private Button minus;
	private Text text;
	private Composite parent;
	private Composite box;
	private int boxStyle;
	
	/**
	 * Inclusive bounds on values the arrows may produce, set directly by callers after
	 * construction and defaulting to the full int range; text typed into the field is not checked
	 * against them.
	 */
	public int limHigh;
	public int limLow;
	
	public PlusMinus(Composite parent, int style) {
		this.parent = parent;
		boxStyle = style;
		
		limHigh = Integer.MAX_VALUE;
		limLow = Integer.MIN_VALUE;
		
		createWidget();
	}
	
	void createWidget() {
		box = new Composite(parent, boxStyle);
		GridLayout layout = new GridLayout(3, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.horizontalSpacing = 2;
		box.setLayout(layout);
		
		GridData gd = new GridData();
		box.setLayoutData(gd);
		minus = new Button(box, SWT.ARROW | SWT.LEFT);
		text = new Text(box, SWT.BORDER | SWT.CENTER);
		gd = new GridData();
		gd.widthHint = 25;
		text.setLayoutData(gd);
		
		plus = new Button(box, SWT.ARROW | SWT.RIGHT);
		
		plus.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int n;
				n = new Integer(LittleUtils.intFromValidString(text.getText(),0));
				n++;
				// A step that would leave the range is dropped entirely: with limHigh 10 and the
				// field at 10, plus leaves the text at 10.
				if (n > limHigh || n < limLow ) return;
				text.setText(new Integer(n).toString());
				text.selectAll();
			}
		});

		minus.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int n;
				n = new Integer(LittleUtils.intFromValidString(text.getText(),0));
				n--;
				if (n > limHigh || n < limLow ) return;
				text.setText(new Integer(n).toString());
				text.selectAll();
			}
		});

	}
	
	public void addModifyListener (ModifyListener listener) {
		text.addModifyListener(listener);
	}
	
	public void setText(String string) {
		text.setText(string);
	}
}
