package e.f.a.a.error;

import java.io.IOException;

/**
 * Subclasses IOException, so handlers catching IOException also catch this.
 */
public final class ApiException extends IOException {
}
