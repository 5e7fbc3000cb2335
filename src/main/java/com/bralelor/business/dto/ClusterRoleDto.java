package com.bralelor.business.dto;

import com.bralelor.business.model.ClusterRole;

public class ClusterRoleDto extends ClusterRole {
}
