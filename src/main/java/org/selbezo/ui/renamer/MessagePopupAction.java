/*
 * Declares a JFace Action subclass that adds no behaviour of its own.
 */
package org.selbezo.ui.renamer;

import org.eclipse.jface.action.Action;

public class MessagePopupAction extends Action {

}
