// Stands in for Realm's io.realm.RealmResults: the stored rows a query found, as a list.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults() {
    }

    /** Removes these rows from the store; the list is left empty. */
    public boolean deleteAllFromRealm() {
        Realm.LOCK.lock();
        try {
            boolean deleted = !isEmpty();
            for (E row : this) {
                Realm.table(row.getClass()).removeIf(stored -> stored == row);
            }
            clear();
            return deleted;
        } finally {
            Realm.LOCK.unlock();
        }
    }
}
