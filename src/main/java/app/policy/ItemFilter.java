/*
 * A single-method predicate that accepts or rejects one Request.
 */
package app.policy;

import request.Request;

public interface ItemFilter {

    boolean matches(Request item);
}
