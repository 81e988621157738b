package org.selbezo.changetxt;

import java.util.HashMap;

import org.selbezo.utils.ISerializeKit;
import org.selbezo.utils.IVarName;

/**
 * Ordered list of orders applied one after another to a name, plus the variables stored during one
 * pass.
 */
public class OrderList extends SavableList<Order, OrderList> implements IVarName {

	private IfState lif; // Etat d'un bloc "si"
	private HashMap<String, String> stockVars;

	// pour la sauvegarde
	public static final String TAG_ORDER_LIST = "OrderList";
	public static final String EXT_NAME = "jrn";
	public static final float CURRENT_FORMAT_VERSION = 1.11f;

	public OrderList() {
		super();
		lif = new IfState();
		stockVars = new HashMap<String, String>();
		SetTagExt(TAG_ORDER_LIST, EXT_NAME);
	}

	// Ajout un ordre du bon type
	public Order addByType(String type, boolean setDirty) {
		Order n = newOrder(type);

		if (n != null) {
			add(n);
		}
		if (setDirty) {
			setDirty();
		}
		return n;
	}

	// Insere l'ordre specifie apres current
	public Order insertAfterCurrentByType(String type, boolean setDirty) {
		Order n = newOrder(type);

		if (n != null) {
			insertAfterCurrent(n);
		}
		if (setDirty) {
			setDirty();
		}
		return n;
	}

	/**
	 * Each call starts from a fresh IF state and empty variables, so nothing carries over from one
	 * name to the next.
	 */
	public String Transform(String name, Renamable r) {

		// Initialise l'état des IF
		lif.reset();

		// Vide les variables internes
		stockVars.clear();

		// Applique tous les ordres
		for (Order o : list) {
			// A disabled IF is skipped too, so it neither opens nor closes a block.
			if (!o.isEnable())
				continue;

			o.setVars(this); // $VAR et variables globales (Transform)

			o.addVars(r); // Chemin & Co $NOM, $TAILLE ...
			o.addVars(o); // $RR

			// Gere la structure IF
			if (o.IsType(Order.XML_T_IF)) {
				// IF orders never change the name; they only update the block state.
				lif.add((OrderIf) o, r, name);
				continue;
			}
			if (lif.getState() == false)
				continue; // En dehors d'un bloc IF/ENDIF
			// pour le changement IF/xxx/ENDIF
			name = o.Transform(name, r);
			// Only orders that actually ran are recorded.
			lif.setLastTransform(o.Code);

		}

		return name;
	}

	// sauvegarde des paramètres
	@Override
	public ISerializeKit saveState(ISerializeKit doc) {

		// Sauvegarde l'en-tete
		doc = doc.createChild(TAG_ORDER_LIST);

		// On indique à partir de quand le fichier n'est plus compatible
		// avec les plus anciennes versions
		doc.putFloat(TAG_FORMAT_VERSION, CURRENT_FORMAT_VERSION);

		return this.commonSave(doc);
	}

	// restorage des paramètres
	@Override
	public ISerializeKit restoreState(ISerializeKit doc) {
		Order n;

		// Lecture des ordres
		for (ISerializeKit child : doc.getChildren(Order.XML_ORDER)) {
			String type = child.getString(Order.XML_TYPE);
			// Read from the parent inside the loop, so fileVersion only changes when at least one
			// order exists; 0 when the attribute is missing.
			fileVersion = doc.getDFloat(TAG_FORMAT_VERSION, 0);

			// Lecture des paramètres de l'ordre
			n = newOrder(type);
			// Unknown types are skipped silently.
			if (n != null) {
				n.restoreState(child);
				add(n);
			}
		}

		return doc;
	}

	// Creer un nouvel ordre vierge du type correspondant au tag
	public Order newOrder(String tag) {
		// Tags match case-insensitively; an unknown tag gives null, and addByType then adds
		// nothing but can still mark the list dirty.
		if (tag.compareToIgnoreCase(Order.XML_T_GENERIC) == 0) {
			return new Order();
		}
		if (tag.compareToIgnoreCase(Order.XML_T_REGEX) == 0) {
			return new OrderRegex();
		}
		if (tag.compareToIgnoreCase(Order.XML_T_CASE) == 0) {
			return new OrderCase();
		}
		if (tag.compareToIgnoreCase(Order.XML_T_CTOC) == 0) {
			return new OrderCToC();
		}
		if (tag.compareToIgnoreCase(Order.XML_T_DEL) == 0) {
			return new OrderDel();
		}
		if (tag.compareToIgnoreCase(Order.XML_T_IF) == 0) {
			return new OrderIf();
		}
		if (tag.compareToIgnoreCase(Order.XML_T_VAR) == 0) {
			return new OrderVar();
		}
		if (tag.compareToIgnoreCase(Order.XML_T_REPLACE) == 0) {
			return new OrderReplace();
		}
		if (tag.compareToIgnoreCase(Order.XML_T_URL) == 0) {
			return new OrderURL();
		}
		if (tag.compareToIgnoreCase(Order.XML_T_INSERT) == 0) {
			return new OrderInsert();
		}
		return null;
	}

	@Override
	public String getVar(String var) {
		if (stockVars.containsKey(var) == false)
			return null;
		return stockVars.get(var);

	}

	public String setVar(String key, String value) {
		return stockVars.put(key, value);
	}
}
