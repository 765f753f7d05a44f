package jalralio.selemento;

import java.awt.KeyboardFocusManager;

import javax.swing.JOptionPane;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Aspecto, tejido al compilar, que ejecuta los métodos con {@link ActionValidator} solo cuando el
 * usuario tiene el permiso, y si no le muestra el mensaje de la anotación.
 */
@Aspect
public class ValidadorAcciones {

    @Around("execution(* *(..)) && @annotation(validador)")
    public Object validar(ProceedingJoinPoint metodo, ActionValidator validador) throws Throwable {
        if (LazyElement.tienePermiso(validador.clazz(), validador.action())) {
            return metodo.proceed();
        }
        JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
                validador.message(), "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        return null;
    }
}
