package com.bralelor.business.dto;

import com.bralelor.business.model.ClusterRoleAlertLogging;

public class ClusterRoleAlertLoggingDto extends ClusterRoleAlertLogging {
}
