package org.selbezo.changetxt;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

import org.selbezo.utils.ForDebug;
import org.selbezo.utils.ISerializeKit;
import org.selbezo.utils.ISerializeKitTarget;
import org.selbezo.utils.IndexedArrayList;
import org.selbezo.utils.XMLSerializeMemento;
import org.eclipse.ui.WorkbenchException;

/**
 * Ordered list whose elements carry their own position in index. It is saved as XML under listName
 * and tracks one current element. A dirty flag is reported to IOrderListListener listeners.
 */
public abstract class SavableList<T extends ListElement<S>, S> implements
        ISerializeKitTarget, Iterable<T> {
    protected final EventListenerList listeners = new EventListenerList();
    protected IndexedArrayList<T> list = new IndexedArrayList<T>();
    protected String filename = "";
    /**
     * -1 exactly when current is null; setCurrent and setCurrentByIdx always update both together.
     */
    protected int currentIdx = -1;
    protected int limit = -1; // -1 sans limite
    protected int limiteReserve = 10;
    protected T current = null;
    public String listName;
    public static final String XML_CURRENT = "Current";
    public String extension;

    public float fileVersion = 0;
    private boolean dirty = false;
    boolean extensionConstraint = true;
    public static final String TAG_FORMAT_VERSION = "FormatVersion";

    /**
     * The current element is dropped before the elements so it never refers to a removed entry;
     * listeners then see a clean list with no file name.
     */
    public void clear() {
        setCurrent(null);
        list.clear();
        dirty = false;
        fireDirtyChange();
        filename = "";
    }

    public void SetTagExt(String Tag, String Ext) {
        listName = Tag;
        extension = Ext;
    }

    /**
     * SVF_APPEND merges into the existing content and leaves the list dirty; SVF_NOKEEPFN keeps the
     * stored file name. Returns -1 on a null or empty name, -4 on IOException, otherwise 0, including
     * after a printed WorkbenchException.
     */
    public int load(String name, int flags) {
        ForDebug.debugPrint("SavableList.load(name='%s',flags=%x)", name, flags);
        if (name == null || name.isEmpty())
            return -1;
        if (((flags & ConstForFile.SVF_NOKEEPFN) == 0)
                && name.isEmpty())
            name = filename;
        try (BufferedReader reader = new BufferedReader(new FileReader(name))) {
            XMLSerializeMemento ser = XMLSerializeMemento.createReadRoot(reader);
            // Without SVF_APPEND the list is emptied first, so the file replaces the content instead
            // of adding to it.
            if ((flags & ConstForFile.SVF_APPEND) == 0)
                clear();
            restoreState(ser);
            if ((flags & ConstForFile.SVF_APPEND) != 0)
                dirty = true;
            else
                dirty = false;
            if ((flags & ConstForFile.SVF_NOKEEPFN) == 0)
                filename = name;
            reader.close();
            fireDirtyChange();
        } catch (IOException e) {
            e.printStackTrace();
            return -4;
        } catch (WorkbenchException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A negative index appends; otherwise the element is inserted at its own index, and the elements
     * after it, current included, move up by one. The parent is set and the index is rewritten from
     * the position actually reached.
     */
    public T add(T value) {
        boolean res = true;
        if (value.index < 0)
            res = list.add(value);
        else {
            list.add(value.index, value);
            renumber(value.index);
            if (currentIdx >= value.index)
                currentIdx++;
        }
        if (res) {
            value.setParent((S) this);
            value.index = list.indexOf(value);
            return value; // voir si préférable de renvoyer l'index; pour
            // l'instant, le faire au cas par cas
        }
        return null;
    }

    public T insertAfter(T value, int idx) {
        // Positions at or past the end fall back to add, which appends when the element's index is
        // negative.
        if (idx + 1 >= list.size())
            return add(value);
        list.add(idx + 1, value);
        value.setParent((S) this);
        // Indices from idx onward shift by one after the insert, so they are rewritten from there.
        renumber(idx);
        return value;
    }

    public T insertAfterCurrent(T value) {
        if (currentIdx < 0)
            return add(value);
        return insertAfter(value, currentIdx);

    }

    /**
     * Sets each element's index to its position from idx to the end; null entries are skipped.
     */
    public void renumber(int idx) {
        for (int i = idx; i < list.size(); i++) {
            T element = list.get(i);
            if (element != null)
                element.index = i;
        }
    }

    public Object[] getObjects() {
        return list.toArray();
    }

    /**
     * Enlève l'élément de la liste; note : conserve le parent
     */
    public boolean remove(T o) {
        if (o == null)
            return false;
        // Both flags are read before list.remove, which shifts every later position down by one.
        boolean is_current = ((o.index == currentIdx) ? true : false);
        boolean is_currentUp = ((o.index < currentIdx) ? true : false);
        boolean res = list.remove(o);
        if (res) {
            // The whole list is renumbered because the removed element may have been anywhere.
            renumber(0);
            if (is_currentUp) {
                setCurrentByIdx(currentIdx - 1);
            } else if (is_current) {
                setCurrentByIdx(currentIdx);
            }
        }
        return res;
    }

    /**
     * Enlève l'élément de la liste uniquement; la sous-grammaire reste accessible pour une recopie
     *
     */
    public boolean flatRemove(T o) {
       // Only takes the element out: no renumbering and no change to current, and its parent is
       // kept.
       if (o == null)
          return false;
       return list.remove(o);
   }

    public void addListener(IOrderListListener<S> listener) {
        listeners.add(IOrderListListener.class, listener);
    }

    public void removeListener(IOrderListListener<S> listener) {
        listeners.remove(IOrderListListener.class, listener);
    }

    public IOrderListListener<S>[] getListeners() {
        return listeners.getListeners(IOrderListListener.class);
    }

    public void fireDirtyChange() {
        for (IOrderListListener<S> listener : getListeners()) {
            // Listeners receive the list itself as S, so a subclass must also be an S.
            listener.dirtyChange(dirty, (S) this);
        }
    }

    public T getCurrent() {
        return current;
    }

    public Iterator<T> iterator() {
        return list.iterator();
    }

    /**
     * Only an element whose parent is this list can become current; null clears the current
     * element.
     */
    @SuppressWarnings("unchecked")
    public boolean setCurrent(T o) {
        if (o == null) {
            current = null;
            currentIdx = -1;
            return true;
        }
        if (((ListElement<S>) o).getParent() != this)
            return false;
        current = o;
        currentIdx = ((ListElement<S>) o).getIndex();
        return true;
    }

    public boolean setCurrentByIdx(int idx) {
        // An out-of-range index clears the current element instead of failing; the result is true
        // in every case.
        if (idx < 0 || idx >= list.size()) {
            current = null;
            currentIdx = -1;
            return true;
        }
        current = list.get(idx);
        currentIdx = idx;
        return true;
    }

    public void reIndex() {
        for (T o : list) {
            o.setIndex(list.indexOf(o));
        }
    }

    /**
     * Permet d'effacer les phrases en trop; les premières sont effacées
     * limiteReserve : nombre de phrases conservées après l'effacement
     */
    public boolean limitShift() {
        // No trimming when there is no limit or the list is still shorter than the limit.
        if (limit <= 0 || limit > list.size())
            return false; // bizarre ... donc on ne fait rien

        // Example: size 100, limit 100, limiteReserve 10 gives nb = 100 - 100 + 10 = 10, the count
        // of oldest entries to drop.
        int nb = list.size() - limit + limiteReserve;
        // nb exceeds size only when limiteReserve is larger than limit.
        if (nb > list.size()) { // on ne sait jamais
            list.clear();
            setCurrent(null);
            setDirty();
        } else if (nb > 0) {
            removeOldest(nb);
        }
        return true;
    }

    /**
     * Drops the nb first elements; the current element keeps its place, or is cleared if dropped.
     */
    private void removeOldest(int nb) {
        list.removeRange(0, nb);
        renumber(0);
        setCurrentByIdx(currentIdx - nb);
        setDirty();
    }

    /**
     * Positionne le flag Dirty et prévient les écouteurs s'il ne l'était pas déjà
     */
    public boolean setDirty() {
       // Listeners are told only on the change from clean to dirty, not on every call.
       if (dirty) return dirty; // déjà positionné 
      
      dirty = true;
      fireDirtyChange();
        return dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isCurrent(Order o) {
        return (o == current);
    }

    /**
     * currentIdx follows the element it pointed to, so current and currentIdx stay in step.
     */
    public void swap(int a, int b) {
        Collections.swap(list, a, b);
        list.get(a).setIndex(a);
        list.get(b).setIndex(b);
        if (currentIdx == a)
            currentIdx = b;
        else if (currentIdx == b)
            currentIdx = a;
    }

    public int move(int idx, int dest) {
        // -1 means the current element; dest accepts only -1 (toward the head) or +1 (toward the
        // end).
        if (idx == -1)
            idx = currentIdx;
        int nb = list.size() - 1;
        if (idx < 0 || idx > nb)
            return -166; // pas d'élément courant valable
        switch (dest) {
        case -1:
            if (idx == 0)
                return 10; // déjà en tête
            swap(idx, idx - 1);
            return 0;
        case +1:
            if (idx == nb)
                return 10; // déjà en fin
            swap(idx, idx + 1);
            return 0;
        }
        return -25; // paramètre dest invalide
    }

    /**
     * Replaces whatever follows the last dot with extension: "notes.txt" or "notes" both become
     * "notes.xml" when extension is "xml". An empty string is returned as is.
     */
    public String constraintFileExtension(String value) {
        if (value.isEmpty())
            return value;
        int dot = value.lastIndexOf(".");
        if (dot < 0)
            value += "." + extension;
        else {
          value = value.substring(0, dot) + "." + extension;
        }
        return value;
    }

    public ISerializeKit commonSave(ISerializeKit ser) {
        Iterator<T> it = iterator();
        while (it.hasNext()) {
            T o = it.next();
            o.saveState(ser);
        }
        return ser;
    }

    /**
     * Cette procédure permet de créer la version XML; elle reconstitue tous
     * les éléments
     *
     * @param (String) name - nom de fichier à utiliser si getFilename()
     *        n'est pas valable
     */
    public int save(String name, int flags) {
        // SVF_NOEXT skips the extension constraint; SVF_NOKEEPFN writes without storing the name.
        // Returns -1 when there is no name at all, -4 on IOException.
        if (name == null || name.isEmpty())
            name = filename;
        if (name == null || name.isEmpty())
            return -1;

        if (this.extensionConstraint && ((flags & ConstForFile.SVF_NOEXT) == 0))
           name = constraintFileExtension(name);

        try (FileWriter fw = new FileWriter(name)) {
            XMLSerializeMemento ser = XMLSerializeMemento.createWriteRoot(listName);
            commonSave(ser);
            ser.save(fw);
            fw.close();
            if ((flags & ConstForFile.SVF_NOKEEPFN) == 0)
                filename = name;
            // Cleared only after the writer has been written and closed without an exception.
            dirty = false;
            fireDirtyChange();
        } catch (IOException e) {
            e.printStackTrace();
            return -4;
        }
        return 0;
    }

    public String getFilename() {
        return filename;
    }

    public String setFilename(String value) {
        filename = value;
       if (this.extensionConstraint)
           filename=constraintFileExtension(filename); 
        return filename;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * @param value
     */
    public void setLimit(int value) {
        // Any negative value means no limit.
        if (value < 0) {
            limit = -1;
            return;
        }
        // Limits below limiteReserve are raised to it, so 5 becomes 10. The oldest excess entries
        // are trimmed at once and the list marked dirty.
        if (value < limiteReserve)
            value = limiteReserve;
        limit = value;
        int nb = list.size() - limit;
        if (nb > 0)
            removeOldest(nb);

    }

}
