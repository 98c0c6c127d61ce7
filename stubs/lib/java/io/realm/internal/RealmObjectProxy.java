// Stands in for Realm's io.realm.internal.RealmObjectProxy. The in-memory store makes no proxy
// classes, so no object implements this; the model classes only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
