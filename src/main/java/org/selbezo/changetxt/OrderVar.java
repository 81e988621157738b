package org.selbezo.changetxt;

/**
 * Has no own parameters or transform; everything comes from Order.
 */
public class OrderVar extends Order {

	OrderVar() {
		super();
		this.SetFlag(31L);
		type = "VAR";
	}
}
