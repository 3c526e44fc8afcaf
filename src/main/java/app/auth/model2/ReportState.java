/*
 * Three report states; StatusLabels gives only REPORTED a distinct label.
 */
package app.auth.model2;

import java.io.Serializable;

public enum ReportState implements Serializable {
    ACTIVE,
    ENDED,
    REPORTED
}
