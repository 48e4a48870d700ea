package res_test;

import java.util.Collection;

import javax.swing.AbstractListModel;

/** A fixed ListModel that lists a collection in its own order. */
public class CollectionListModel extends AbstractListModel {
	private final Object[] items;

	public CollectionListModel(Collection collection) {
		items = collection.toArray();
	}

	public int getSize() {
		return items.length;
	}

	public Object getElementAt(int index) {
		return items[index];
	}
}
