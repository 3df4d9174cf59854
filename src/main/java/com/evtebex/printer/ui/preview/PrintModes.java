/*
 * Holds the list of print modes for the preview screen as one shared instance and keeps a single
 * checked entry. Callers fill the inherited data list, then use checkedFirstPrintMode or
 * checkedPrintMode to move the selection and getCheckedPrintMode to read it.
 */
package com.evtebex.printer.ui.preview;

import com.evtebex.printer.model.PrintMode;
import com.mx.norvaNo.DataStore.DataStorageImpl;

/**
 * <pre>
 *     desc   : 打印模式管理器
 * </pre>
 */
public class PrintModes extends DataStorageImpl<PrintMode> {

    private final static PrintModes PRINT_MODES = new PrintModes();

    public static PrintModes share() {
        return PRINT_MODES;
    }

    /**
     * Index 0 becomes checked and every other entry unchecked; an empty list is left unchanged.
     */
    public void checkedFirstPrintMode() {
        for (int i = 0; i < data.size(); i++) {
            PrintMode item = data.get(i);
            if (i != 0) {
                item.setChecked(false);
                continue;
            }
            item.setChecked(true);
        }
    }

    /**
     * Matching is by reference, so a target not in the list leaves every entry unchecked.
     */
    public void checkedPrintMode(PrintMode target) {
        for (PrintMode item : data) {
            item.setChecked(item == target);
        }
    }

    /**
     * 获取选中的打印模式
     */
    public PrintMode getCheckedPrintMode() {
        // Returns the first checked entry, or null when none is checked.
        if (data.isEmpty()) return null;
        for (PrintMode item : data) {
            if (item.isChecked()) {
                return item;
            }
        }
        return null;
    }

}
