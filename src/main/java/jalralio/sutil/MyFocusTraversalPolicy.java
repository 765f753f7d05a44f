package jalralio.sutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Recorre con Tab y Shift+Tab los componentes de la lista en su orden, volviendo al principio después del
 * último; salta los que no pueden recibir el focus, como los ocultos.
 */
public class MyFocusTraversalPolicy extends FocusTraversalPolicy {

    private final List<Component> orden;

    public MyFocusTraversalPolicy(List<Component> orden) {
        this.orden = new ArrayList<Component>(orden);
    }

    /**
     * El componente que sigue a <code>comp</code> en la dirección <code>paso</code> (1 o -1) y puede recibir
     * el focus; si <code>comp</code> no está en la lista, se empieza por un extremo.
     */
    private Component siguiente(Component comp, int paso) {
        int n = orden.size();
        int i = orden.indexOf(comp);
        if (i < 0) {
            i = paso > 0 ? n - 1 : 0;
        }
        for (int k = 1; k <= n; k++) {
            Component c = orden.get(Math.floorMod(i + paso * k, n));
            if (c.isShowing() && c.isFocusable() && c.isEnabled()) {
                return c;
            }
        }
        return null;
    }

    @Override
    public Component getComponentAfter(Container aContainer, Component aComponent) {
        return siguiente(aComponent, 1);
    }

    @Override
    public Component getComponentBefore(Container aContainer, Component aComponent) {
        return siguiente(aComponent, -1);
    }

    @Override
    public Component getFirstComponent(Container aContainer) {
        return siguiente(null, 1);
    }

    @Override
    public Component getLastComponent(Container aContainer) {
        return siguiente(null, -1);
    }

    @Override
    public Component getDefaultComponent(Container aContainer) {
        return getFirstComponent(aContainer);
    }
}
