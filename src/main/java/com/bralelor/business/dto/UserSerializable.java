/*
 * Adds role checks to User. Each check maps the numeric user type to a role id through
 * UserRoles.getIdByIndex and compares that id with one fixed role's id.
 */
package com.bralelor.business.dto;

import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.model.User;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class UserSerializable extends User implements Serializable {

	private static final long serialVersionUID = 2548318274871278012L;

	public boolean isOrgAdmin() {
		// StringUtils.equals is null-aware, so an index with no matching role gives false here
		// rather than throwing.
		return StringUtils.equals(UserConstants.UserRoles.getIdByIndex(getUserType()), UserConstants.UserRoles.orgadmin.getId());
	}

	public boolean isUser() {
		return StringUtils.equals(UserConstants.UserRoles.getIdByIndex(getUserType()), UserConstants.UserRoles.user.getId());
	}
}
