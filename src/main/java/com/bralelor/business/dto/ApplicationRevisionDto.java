/*
 * Adds no members; reuses ApplicationRevision's fields as its own type.
 */
package com.bralelor.business.dto;

import com.bralelor.business.model.ApplicationRevision;

public class ApplicationRevisionDto extends ApplicationRevision {
}
