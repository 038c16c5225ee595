package io.realm;

/** Stands in for io.realm.RealmModel: marks a class whose objects the Realm stand-in stores. */
public interface RealmModel {
}
