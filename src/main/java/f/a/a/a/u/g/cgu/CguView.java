/*
 * Receives the result of a CGU load: either the document bytes or a failure.
 */
package f.a.a.a.u.g.cgu;

public interface CguView {

  void onCguLoaded(byte[] cguBytes);

  void onCguError();
}
