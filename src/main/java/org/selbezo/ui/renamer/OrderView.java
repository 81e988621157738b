/*
 * Shows and edits the settings of the currently selected renaming order in an Eclipse view.
 * createPartControl builds two columns: on the left a caption label and a container holding one
 * hidden panel per order type, on the right the check boxes and start/length fields shared by all
 * orders. setOrder is the single path from model to widgets: it hides every panel, copies the
 * order's values into the controls and shows the panel for the order's type, with eventAccepted
 * cleared so the widgets' listeners ignore these programmatic changes. Once events are accepted
 * and an order is set, each listener writes the edited value back into the order and marks it
 * dirty through the application document. A CFR_REFRESH from the document reloads the current
 * order through the same setOrder path.
 */
package org.selbezo.ui.renamer;

import java.util.HashMap;

import org.selbezo.changetxt.Order;
import org.selbezo.changetxt.OrderCToC;
import org.selbezo.changetxt.OrderCase;
import org.selbezo.changetxt.OrderIf;
import org.selbezo.changetxt.OrderInsert;
import org.selbezo.changetxt.OrderRegex;
import org.selbezo.changetxt.OrderReplace;
import org.selbezo.changetxt.OrderURL;
import org.selbezo.ui.PlusMinus;
import org.selbezo.utils.ForDebug;
import org.selbezo.utils.LittleUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * Panels and controls are created once and reused for every order; only their contents and
 * visibility change when the selection changes.
 */
public class OrderView extends ViewPart {
    
    /**
     * Identifier under which this view is registered; it equals the fully qualified class name.
     */
    public static final String ID = "org.selbezo.ui.renamer.OrderView";
    /**
     * Maps each check box created by addCheckBox to the order XML key it edits, keyed on the
     * button object itself; the four right-hand check boxes are its only entries here.
     */
    protected HashMap<Object,String> fCheckBoxes = new HashMap<>(10);
    
    /**
     * Order being edited, or null when nothing is selected; every listener returns early while it
     * is null, and the type panels' listeners cast it to the subclass their panel belongs to.
     */
    private Order order = null;
    /**
     * left holds the stacked per-type panels; right holds the controls common to all orders.
     */
    private Composite right, left;
    private Composite ileft;
    public Button enable;
    public Button fileName;
    public Button fileExtension;
    public Button caseSensitive;
    /**
     * Start position and length fields; their modify events are handled as coming from a Text
     * widget, whose text is parsed into order.atPosition and order.onLen.
     */
    public PlusMinus onLen, atPosition;
    /**
     * Foreground for the regex search field and the condition value field when the order reports
     * an error; passing null to setForeground restores the default colour.
     */
    private Color errorColor;
    /**
     * Cleared by setOrder while it fills the controls, so the listeners triggered by its setText
     * and select calls neither write the same values back nor mark the order dirty.
     */
    private boolean eventAccepted = true;

    /* All Order Views */
    private Composite oRegex, oCase, oCToC, oDel, oIf, oReplace, oURL, oInsert;
    
    /* order view controls */
        public Text r_search, r_replace;
        public Text ctoc_search, ctoc_replace;
        public Text i_val;
        /**
         * These combos are created with SWT.NONE, and each listener turns the displayed text into
         * an item index with indexOf, so typed text that matches no item yields -1, which is
         * passed on as the mode.
         */
        public Combo r_mode, c_mode, i_mode, i_what, p_mode, u_mode;
        public Text p_search, p_replace;
        public Text i_replace;

    /* OrderView */
        GridLayout layout;
        /**
         * The layout, gd and l fields are scratch holders reused by every create method and
         * overwritten on each call.
         */
        Label order_infos, l;
        GridData gd;
        /**
         * Style for the view's own composites, set at the start of createPartControl before any
         * composite is built.
         */
        int defCompStyle;
        
    /* document listener */
        private ARenamerDocumentListener appListener = new ARenamerDocumentListener() {
            // Only CFR_REFRESH is handled; it reloads the current order into the view. Any other code
            // is ignored.
            @Override
            public void orderRequest(int code, Object p) {
                switch (code) {
                    case CFR_REFRESH: {
                        // Re-reads the current order from the order list rather than reusing the
                        // order field, so a changed selection or changed order values reach the
                        // controls.
                        setOrder(getCurrentOrder());
                        break;
                    }
                }
            }
        };

        /**
         * Builds the regular expression panel as label/control rows for search, replace and mode
         * in a two-column grid; it stays hidden until setOrder shows it for a regex order.
         */
        public void createRegex(Composite parent) {
            oRegex = new Composite(parent, defCompStyle);
            layout = new GridLayout(2, false);
            layout.marginHeight = 0;
            layout.marginWidth = 0;
            oRegex.setLayout(layout);
            gd = new GridData(GridData.FILL_VERTICAL);
            gd.horizontalAlignment = SWT.RIGHT;
            oRegex.setLayoutData(gd);

            GridData gdt = new GridData();
            // One layout data object fixes both the search and the replace field at a width hint
            // of 300 pixels.
            gdt.widthHint = 300;
            // search
            l = new Label(oRegex, SWT.WRAP);
            l.setText(Messages.Search_2P);

            r_search = new Text(oRegex, SWT.BORDER | SWT.CENTER);
            r_search.setLayoutData(gdt);
            r_search.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    // Skips changes made by setOrder while it fills the field.
                    if (!eventAccepted) {
                        return;
                    }
                    // No order selected: there is nothing to update.
                    if (order == null) {
                        return;
                    }
                    final Text s = (Text) e.widget;
                    ((OrderRegex) order).setSearch(s.getText());
                    // Check regex configuration and color field if there's
                    // an error
                    if (((OrderRegex) order).isRegexError()) {
                        // The error check runs after setSearch, so the colour reflects the text
                        // just entered rather than the previous value.
                        s.setForeground(errorColor);
                    } else {
                        s.setForeground(null);
                    }
                    // Runs on every keystroke, so each edit reports the order as dirty to the
                    // document.
                    setDirtyOnEvent();
                }
            });

            // replace
            l = new Label(oRegex, SWT.WRAP);
            l.setText(Messages.Replace_2P);

            r_replace = new Text(oRegex, SWT.BORDER | SWT.CENTER);
            r_replace.setLayoutData(gdt);
            r_replace.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Text s = (Text) e.widget;
                    ((OrderRegex) order).setReplace(s.getText());
                    setDirtyOnEvent();
                }
            });

            // mode
            l = new Label(oRegex, SWT.WRAP);
            l.setText(Messages.Mode_2P);

            r_mode = new Combo(oRegex, SWT.NONE);
            // The position of an item in LST_REGEX_MODES is the mode number: the listener stores
            // the chosen item's index, and setOrder selects by the same index.
            r_mode.setItems(AppConstants.LST_REGEX_MODES);

            r_mode.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    // Example: choosing the second item gives indexOf 1 and setMode(1).
                    final Combo s = (Combo) e.widget;
                    ((OrderRegex) order).setMode(s.indexOf(s.getText()));
                    setDirtyOnEvent();
                }
            });
            
            // Created hidden; setOrder is the only code here that makes a panel visible.
            oRegex.setVisible(false);
        }
        
        /**
         * Builds the plain replace panel with the same search, replace and mode rows as the regex
         * panel, but without error colouring.
         */
        public void createReplace(Composite parent) {
            oReplace = new Composite(parent, defCompStyle);
            layout = new GridLayout(2, false);
            layout.marginHeight = 0;
            layout.marginWidth = 0;
            oReplace.setLayout(layout);
            gd = new GridData(GridData.FILL_VERTICAL);
            gd.horizontalAlignment = SWT.RIGHT;
            oReplace.setLayoutData(gd);

            GridData gdt = new GridData();
            gdt.widthHint = 300;
            // search
            l = new Label(oReplace, SWT.WRAP);
            l.setText(Messages.Search_2P);

            p_search = new Text(oReplace, SWT.BORDER | SWT.CENTER);
            p_search.setLayoutData(gdt);
            p_search.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Text s = (Text) e.widget;
                    ((OrderReplace) order).setSearch(s.getText());
                    setDirtyOnEvent();
                }
            });

            // replace
            l = new Label(oReplace, SWT.WRAP);
            l.setText(Messages.Replace_2P);

            p_replace = new Text(oReplace, SWT.BORDER | SWT.CENTER);
            p_replace.setLayoutData(gdt);
            p_replace.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Text s = (Text) e.widget;
                    ((OrderReplace) order).setReplace(s.getText());
                    setDirtyOnEvent();
                }
            });

            // mode
            l = new Label(oReplace, SWT.WRAP);
            l.setText(Messages.Mode_2P);

            p_mode = new Combo(oReplace, SWT.NONE);
            // Mode index into LST_REPLACE_MODES, stored by setMode and restored by select in
            // setOrder.
            p_mode.setItems(AppConstants.LST_REPLACE_MODES);

            p_mode.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Combo s = (Combo) e.widget;
                    ((OrderReplace) order).setMode(s.indexOf(s.getText()));
                    setDirtyOnEvent();
                }
            });
            
            oReplace.setVisible(false);
        }
        
        /**
         * Builds the web filename panel, which has only a mode combo over LST_URL_MODES.
         */
        public void createURL(Composite parent) {
            oURL = new Composite(parent, defCompStyle);
            layout = new GridLayout(2, false);
            layout.marginHeight = 0;
            layout.marginWidth = 0;
            oURL.setLayout(layout);
            gd = new GridData(GridData.FILL_VERTICAL);
            gd.horizontalAlignment = SWT.RIGHT;
            oURL.setLayoutData(gd);

            GridData gdt = new GridData();
            gdt.widthHint = 300;

            l = new Label(oURL, SWT.WRAP);
            l.setText(Messages.Mode_2P);

            u_mode = new Combo(oURL, SWT.NONE);
            u_mode.setItems(AppConstants.LST_URL_MODES);

            u_mode.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Combo s = (Combo) e.widget;
                    ((OrderURL) order).setMode(s.indexOf(s.getText()));
                    setDirtyOnEvent();
                }
            });
            
            oURL.setVisible(false);
        }
        
        /**
         * Builds the character exchange panel with search and replace fields; unlike the other
         * panels, its fields get no width hint and take their default size.
         */
        public void createCToC(Composite parent) {
            oCToC = new Composite(parent, defCompStyle);
            layout = new GridLayout(2, false);
            layout.marginHeight = 0;
            layout.marginWidth = 0;
            oCToC.setLayout(layout);
            gd = new GridData(GridData.FILL_VERTICAL);
            gd.horizontalAlignment = SWT.RIGHT;
            oCToC.setLayoutData(gd);

            l = new Label(oCToC, SWT.WRAP);
            l.setText(Messages.Search_2P);

            ctoc_search = new Text(oCToC, SWT.BORDER);
            ctoc_search.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Text s = (Text) e.widget;
                    ((OrderCToC) order).setSearch(s.getText());
                    setDirtyOnEvent();
                }
            });

            l = new Label(oCToC, SWT.WRAP);
            l.setText(Messages.Replace_2P);

            ctoc_replace = new Text(oCToC, SWT.BORDER);
            ctoc_replace.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Text s = (Text) e.widget;
                    ((OrderCToC) order).setReplace(s.getText());
                    setDirtyOnEvent();
                }
            });
            
            oCToC.setVisible(false);
        }    

        /**
         * Builds the case panel: a single mode combo without a label, and the panel gets no layout
         * data of its own.
         */
        public void createCase(Composite parent) {
            oCase = new Composite(parent, defCompStyle);
            layout = new GridLayout(2, false);
            layout.marginHeight = 0;
            layout.marginWidth = 0;
            oCase.setLayout(layout);
            c_mode = new Combo(oCase, SWT.NONE);
            c_mode.setItems(AppConstants.LST_CASE_MODES);

            c_mode.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Combo s = (Combo) e.widget;
                    ((OrderCase) order).setMode(s.indexOf(s.getText()));
                    setDirtyOnEvent();
                }
            });
            
            oCase.setVisible(false);
        }
        
        /**
         * The delete order has no options of its own, so its panel is an empty composite; showing
         * it still means every other panel is hidden.
         */
        public void createDel(Composite parent) {
            oDel = new Composite(parent, defCompStyle);
            layout = new GridLayout(2, false);
            layout.marginHeight = 0;
            layout.marginWidth = 0;
            oDel.setLayout(layout);
            
            oDel.setVisible(false);
        }
        
        /**
         * Builds the insertion panel with one value field, whose text is stored through
         * OrderInsert.setReplace.
         */
        public void createInsert(Composite parent) {
            oInsert = new Composite(parent, defCompStyle);
            layout = new GridLayout(2, false);
            layout.marginHeight = 0;
            layout.marginWidth = 0;
            oInsert.setLayout(layout);
            GridData gdt = new GridData();
            gdt.widthHint = 300;
            l = new Label(oInsert, SWT.WRAP);
            l.setText(Messages.Value_2P);

            i_replace = new Text(oInsert, SWT.BORDER | SWT.CENTER);
            i_replace.setLayoutData(gdt);
            i_replace.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Text s = (Text) e.widget;
                    ((OrderInsert) order).setReplace(s.getText());
                    setDirtyOnEvent();
                }
            });
            
            oInsert.setVisible(false);
        }    
        
        /**
         * Builds the condition panel from a label, a mode combo, a what combo and a value field;
         * with two grid columns, the what combo and value field form the second row.
         */
        public void createIf(Composite parent) {
            oIf = new Composite(parent, defCompStyle);
            layout = new GridLayout(2, false);
            layout.marginHeight = 0;
            layout.marginWidth = 0;
            oIf.setLayout(layout);
            l = new Label(oIf, SWT.WRAP);
            l.setText(Messages.Mode_2P);

            i_mode = new Combo(oIf, SWT.NONE);
            // Index 0 of IF_MODES is the only mode that keeps the what combo and value field
            // enabled (see setIfModeControl).
            i_mode.setItems(AppConstants.IF_MODES);

            i_mode.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Combo s = (Combo) e.widget;
                    // The index is kept in a local because three steps use it: the order, the
                    // enabling of the other two controls and the refresh.
                    final int mode = s.indexOf(s.getText());
                    ((OrderIf) order).setMode(mode);
                    // Enables or disables i_what and i_val at once, without waiting for a refresh
                    // to reach the view.
                    setIfModeControl(mode);
                    setDirtyOnEvent();
                    // Broadcasts CFR_REFRESH to the document's listeners, this view's appListener
                    // among them, which reloads the controls from the current order through
                    // setOrder.
                    Application.getDocument().fireOrders(IRenamerDocumentListener.CFR_REFRESH, null);
                }
            });

            i_what = new Combo(oIf, SWT.NONE);
            i_what.setItems(AppConstants.IF_WHAT);

            i_what.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Combo s = (Combo) e.widget;
                    ((OrderIf) order).setWhat(s.indexOf(s.getText()));
                    setDirtyOnEvent();
                }
            });
            GridData gdt = new GridData();
            // Narrower than the 300-pixel fields elsewhere, since the value field shares its row
            // with the what combo.
            gdt.widthHint = 230;

            i_val = new Text(oIf, SWT.BORDER | SWT.CENTER);
            i_val.setLayoutData(gdt);
            i_val.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                    if (!eventAccepted) {
                        return;
                    }
                    if (order == null) {
                        return;
                    }
                    final Text s = (Text) e.widget;
                    ((OrderIf) order).setVal(s.getText());
                    // Check the condition value and color field if there's
                    // an error
                    if (((OrderIf) order).isValError()) {
                        s.setForeground(errorColor);
                    } else {
                        s.setForeground(null);
                    }
                    setDirtyOnEvent();
                }
            });
            oIf.setVisible(false);
        }
        
        /**
         * Only mode index 0 leaves the what combo and the value field editable; any other index,
         * including -1 from unmatched text, disables both. Example: mode 0 gives enabled true,
         * mode 2 gives false.
         */
        public void setIfModeControl(int mode) {
            boolean enabled = (mode == 0);
            i_what.setEnabled(enabled);
            i_val.setEnabled(enabled);
        }
        
    @Override
    public void createPartControl(Composite parent) {
        // With debugging on, the view's composites get borders so their outlines show.
        if (ForDebug.debugOn()) {
            defCompStyle = SWT.BORDER;
        } else {
            defCompStyle = SWT.NONE;
        }
        
        // Error colour with RGB components 200, 0, 0.
        errorColor = SysUtils.getColor(200, 0, 0);
        Composite top = new Composite(parent, SWT.NONE);
        // This local layout shadows the scratch field for the rest of the method; the create
        // methods still write the field.
        GridLayout layout = new GridLayout(2, false);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.numColumns = 2;
        top.setLayout(layout);
        /* ----------------------------- left ---------------------------------------- */
        ileft = new Composite(top, defCompStyle);
        // ileft stacks the caption label above the panel container in a single column, 3 pixels
        // apart.
        layout = new GridLayout(1, true);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.verticalSpacing = 3;
        ileft.setLayout(layout);
        gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalAlignment = SWT.CENTER;
        gd.verticalAlignment = SWT.LEFT;
        ileft.setLayoutData(gd);
        
        /* order infos */
        order_infos = new Label(ileft, SWT.CENTER + defCompStyle);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        // Caption width hint of 350 pixels; setOrder writes the order type's name here and clears
        // it when nothing is selected.
        gd.widthHint = 350;
        gd.horizontalAlignment = SWT.CENTER;
        order_infos.setLayoutData(gd);
        
        /* order view */
        
        left = new Composite(ileft, defCompStyle);
        // Container for all eight per-type panels, which are created hidden; setOrder shows the
        // panel whose type check matches the current order.
        left.setLayout(new TabFolderLayout());
        
        gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalAlignment = SWT.CENTER;
        left.setLayoutData(gd);
        
        /* ----------------------------- right --------------------------------------- */
        
        right = new Composite(top, SWT.BORDER | SWT.RIGHT | SWT.TOP);
        layout = new GridLayout(2, false);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        right.setLayout(layout);
        
        gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalAlignment = SWT.RIGHT;
        right.setLayoutData(gd);
        
        // Each check box spans both grid columns with a 4-pixel indent, and addCheckBox records it
        // with its order XML key in fCheckBoxes.
        enable = addCheckBox(right, Messages.Enable, Order.XML_ENABLE, 4);
        
        enable.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (!eventAccepted) {
                    return;
                }
                if (order == null) {
                    return;
                }
                final Button button = (Button) e.widget;
                order.setEnable(button.getSelection());
                // The enable state is stored, CFR_REFRESH is broadcast, and only then is the order
                // marked dirty; of the four check boxes this is the only one that triggers a
                // refresh.
                Application.getDocument().fireOrders(IRenamerDocumentListener.CFR_REFRESH, null);
                setDirtyOnEvent();
            }
        });
        
        caseSensitive = addCheckBox(right, Messages.Case_sensitive, Order.XML_CASESENSITIVE, 4);
        
        caseSensitive.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (!eventAccepted) {
                    return;
                }
                if (order == null) {
                    return;
                }
                final Button button = (Button) e.widget;
                order.setCaseSensitive(button.getSelection());
                setDirtyOnEvent();
            }
        });

        fileExtension = addCheckBox(right, Messages.Use_extension, Order.XML_FEXTENSION, 4);
        
        fileExtension.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (!eventAccepted) {
                    return;
                }
                if (order == null) {
                    return;
                }
                final Button button = (Button) e.widget;
                // Stored with useExtension and read back in setOrder through isExtensionUsed.
                order.useExtension(button.getSelection());
                setDirtyOnEvent();
            }
        });

        fileName = addCheckBox(right, Messages.Use_file_name, Order.XML_FNAME, 4);
        
        fileName.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (!eventAccepted) {
                    return;
                }
                if (order == null) {
                    return;
                }
                final Button button = (Button) e.widget;
                order.useName(button.getSelection());
                setDirtyOnEvent();
            }
        });

        /* at position */
        Label l = new Label(right, SWT.WRAP);
        l.setText(Messages.Start_at_2P);

        // PlusMinus is placed in the right composite after its label, so label and field share one
        // row of the two-column grid.
        atPosition = new PlusMinus(right, SWT.WRAP);
        atPosition.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(final ModifyEvent e) {
                if (!eventAccepted) {
                    return;
                }
                if (order == null) {
                    return;
                }
                final Text s = (Text) e.widget;
                // The parsed value goes straight into the order's public field through
                // LittleUtils.intFromValidString; setOrder shows it again with Integer.toString.
                order.atPosition = LittleUtils.intFromValidString(s.getText(), 0);
                setDirtyOnEvent();
            }
        });

        /* on length */
        l = new Label(right, SWT.WRAP);
        l.setText(Messages.on_length_2P);

        onLen = new PlusMinus(right, SWT.WRAP);
        onLen.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(final ModifyEvent e) {
                if (!eventAccepted) {
                    return;
                }
                final Text s = (Text) e.widget;
                if (order == null) {
                    return;
                }
                order.onLen = LittleUtils.intFromValidString(s.getText(), 0);
                setDirtyOnEvent();
            }
        });
        
        
        // Create order views
        createRegex(left);
        createCToC(left);
        createCase(left);
        createDel(left);
        createIf(left);
        createReplace(left);
        createURL(left);
        createInsert(left);
        
        // Fills the view from the order list's current order; when that is null, the right side is
        // left disabled.
        setOrder(getCurrentOrder());
        // Registered last, after every widget exists; dispose removes it again.
        Application.getDocument().addListener(appListener);
    }
    
    /**
     * Create a check box button
     *
     * @param parent
     *            composite receiving the check box
     * @param labelKey
     *            label of the check box
     * @param key
     *            key corresponding to the check box (used for fCheckBoxes)
     * @param indentation
     *            space that will be added to the left of the check box
     * @return the newly created check box button
     */
    private Button addCheckBox(final Composite parent, final String labelKey, final String key, final int indentation) {
        final Button checkBox = new Button(parent, SWT.CHECK);
        checkBox.setText(labelKey);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalIndent = indentation;
        gd.horizontalSpan = 2;
        checkBox.setLayoutData(gd);
        fCheckBoxes.put(checkBox, key);
        return checkBox;
    }

    /**
     * Returns false without marking anything while setOrder is filling the controls, and otherwise
     * returns the result of setDirty.
     */
    public boolean setDirtyOnEvent() {
        if (!eventAccepted) {
            return false;
        }

        return setDirty();
    }
    
    /**
     * Reports the order to the document as dirty only when one is set, yet returns true even when
     * order is null, so setDirtyOnEvent's result only tells whether events were accepted.
     */
    public boolean setDirty() {
        if (order != null) {
            Application.getDocument().setDirtyOrder(order);
        }
        return true;
    }
    
    /**
     * Must run after createPartControl, because it touches every panel and control. eventAccepted
     * is cleared first and restored at the end, so the setText and select calls below do not flow
     * back into the order. Returns the order that was set.
     */
    public Order setOrder(Order value) {
        eventAccepted = false;
        order = value;
        // reset
        oRegex.setVisible(false);
        oCase.setVisible(false);
        oCToC.setVisible(false);
        oDel.setVisible(false);
        oIf.setVisible(false);
        oReplace.setVisible(false);
        oURL.setVisible(false);
        oInsert.setVisible(false);
        order_infos.setText("");
        
        // no selection
        if (order == null) {
            // With no order, the right-hand controls and their children are disabled but keep
            // their last values.
            SysUtils.setDeepEnable(right, false);
        } else {
            
            // Re-enables the right side, which an earlier null selection may have disabled, before
            // the common settings are copied in.
            SysUtils.setDeepEnable(right, true);
            enable.setSelection(order.isEnable());
            fileName.setSelection(order.isNameUsed());
            fileExtension.setSelection(order.isExtensionUsed());
            caseSensitive.setSelection(order.isCaseSensitive());
            // atPosition and onLen appear as decimal text in the PlusMinus fields.
            atPosition.setText(Integer.toString(order.atPosition));
            onLen.setText(Integer.toString(order.onLen));
            // little dispatcher
            if (order.IsType(Order.XML_T_REGEX)) {
                order_infos.setText(Messages.RegularExpression);
                OrderRegex o = (OrderRegex)order;
                oRegex.setVisible(true);
                r_mode.select(o.getMode());
                r_search.setText(o.getSearch());
                // The error colour is recomputed here because the listener that normally sets it
                // is suppressed while eventAccepted is false.
                if (o.isRegexError()) {
                    r_search.setForeground(errorColor);
                } else {
                    r_search.setForeground(null);
                }
                r_replace.setText(o.getReplace());
            }
            if (order.IsType(Order.XML_T_REPLACE)) {
                order_infos.setText(Messages.Replace);
                OrderReplace o = (OrderReplace)order;
                oReplace.setVisible(true);
                p_mode.select(o.getMode());
                p_search.setText(o.getSearch());
                p_replace.setText(o.getReplace());
            }
            if (order.IsType(Order.XML_T_URL)) {
                order_infos.setText(Messages.CleanWebFilename);
                OrderURL o = (OrderURL)order;
                oURL.setVisible(true);
                u_mode.select(o.getMode());
            }
            if (order.IsType(Order.XML_T_CTOC)) {
                order_infos.setText(Messages.ExchangeCaracters);
                OrderCToC o = (OrderCToC)order;
                oCToC.setVisible(true);
                ctoc_search.setText(o.getSearch());
                ctoc_replace.setText(o.getReplace());
            }
            if (order.IsType(Order.XML_T_CASE)) {
                order_infos.setText(Messages.ModifyCase);
                OrderCase o = (OrderCase)order;
                c_mode.select(o.getMode());
                oCase.setVisible(true);
            }
            if (order.IsType(Order.XML_T_DEL)) {
                order_infos.setText(Messages.Delete);
                oDel.setVisible(true);
            }
            if (order.IsType(Order.XML_T_IF)) {
                order_infos.setText(Messages.Condition);
                OrderIf o = (OrderIf)order;

                // setIfModeControl is called directly because the i_mode listener, which normally
                // calls it, is suppressed during setOrder.
                int mode = o.getMode();
                i_mode.select(mode);
                setIfModeControl(mode);
                i_what.select(o.getWhat());
                
                String txt = o.getVal();
                // A null or empty value shows as an empty field, so setText never receives null,
                // which SWT's Text.setText rejects.
                if (txt != null && (!txt.isEmpty())) {
                    i_val.setText(txt);
                } else {
                    i_val.setText("");
                }
                 
                // Colour is restored here for the same reason as the regex search field: the value
                // listener is suppressed during setOrder.
                if (o.isValError()) {
                    i_val.setForeground(errorColor);
                } else {
                    i_val.setForeground(null);
                }
                
                oIf.setVisible(true);
            }
            if (order.IsType(Order.XML_T_INSERT)) {
                order_infos.setText(Messages.Insertion);
                OrderInsert o = (OrderInsert)order;
                oInsert.setVisible(true);
                i_replace.setText(o.getReplace());
            }
        }

        // Listeners handle user edits again only from this point.
        eventAccepted = true;
        return order;
    }
    
    public void postWindowCreate() {
    }

    /**
     * The body is empty, so activating the view moves focus to none of its controls.
     */
    @Override
    public void setFocus() {
    }

    @Override
    public void dispose() {
        // Unregisters from the document before the part is disposed, so no later CFR_REFRESH
        // reaches setOrder once the widgets are gone.
        Application.getDocument().removeListener(appListener);
        super.dispose();
    }
    
    /**
     * Reads the selection from the application's order list, not from the order field.
     */
    public Order getCurrentOrder() {
        return Application.getOrderList().getCurrent();
    }
    /**
     * Changes only the order list's selection; this method does not call setOrder, which is the
     * only place the view's order field changes.
     */
    public boolean setCurrentOrder(Order o) {
        return Application.getOrderList().setCurrent(o);
    }
    
}
