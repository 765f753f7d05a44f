package jalralio.selemento;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca un método que solo se ejecuta si el usuario tiene el permiso <code>clazz.action</code>; si no,
 * se le muestra <code>message</code>. Lo hace cumplir {@link ValidadorAcciones}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionValidator {

    String clazz();

    String action();

    String message();
}
