/*
 * Declares interface p with no members, so implementing it requires no methods.
 */
package e.g.a.y;

public interface p {}
