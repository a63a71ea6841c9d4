/*
 * Each frame exposes its caller's frame, chaining frames outward.
 */
package ji;

public interface StackFrame {
    StackFrame getCallerFrame();
}
