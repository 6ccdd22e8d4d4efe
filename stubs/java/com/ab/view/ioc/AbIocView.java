// Stand-in for AndBase's AbIocView (com.ab.view.ioc), written from this app's calls: @AbIocView(id = R.id.x)
// on activity fields, filled with findViewById(id) by com.ido.base.BaseAct.setContentView.
package com.ab.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AbIocView {

    int id();
}
