// Stands in for Realm's io.realm.annotations.Index. The in-memory Realm scans its tables, so an
// index changes nothing there; the annotation only has to exist for the models.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
