/*
 * Defines the callbacks that document listeners receive, one for each kind of view, plus
 * state-change and preference notifications, and the integer request codes passed as their code
 * argument.
 */
package org.selbezo.ui.renamer;

import java.util.EventListener;

public interface IRenamerDocumentListener extends EventListener
{
    
        /**
         * Interface fields are implicitly final, so these codes are fixed constants; each listener
         * picks the codes it handles.
         */
        public static       int CFR_PARSE = 1;
        public static       int CFR_RENUM = 2;
        public static       int CFR_REFRESH = 3;
        public static       int CFR_ELEMENTREFRESHR = 4;
        public static       int CFR_REPARSE = 5;
        public static       int CFR_DELSELECTED = 6;
        public static       int CFR_UNDOSELECTED = 7;
        public static       int CFR_UNDOLAST = 8;
        public static       int CFR_TOGGLECOL = 9;
        public static       int CFR_ELEMENTSET = 10;
                
    
        /**
         * mode carries extra detail for a history request; HistoView passes it on to undo.
         */
        public abstract void histoRequest(int code,int mode, Object obj);
        public abstract void filesRequest(int code, Object obj);
        public abstract void ordersRequest(int code,Object obj);
        public abstract void orderRequest(int code,Object obj);
        public abstract void directoryRequest(int code,Object obj);
        public abstract void changeFileState(String orderName, boolean enable);
        public abstract void changePreferences();
        
}
