package com.bralelor.business.dto;

/**
 * A deployment as the deployment list shows it: a DeployDto with its application id, cluster role
 * and environment.
 */
public class DeployLogDto extends DeployDto {
    private Long applicationId;
    private String clusterRoleName;
    /**
     * Compare against the names in EnvType, for example through EnvType.fromName, which ignores
     * case.
     */
    private String envType;

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public String getClusterRoleName() {
        return clusterRoleName;
    }

    public void setClusterRoleName(String clusterRoleName) {
        this.clusterRoleName = clusterRoleName;
    }

    public String getEnvType() {
        return envType;
    }

    public void setEnvType(String envType) {
        this.envType = envType;
    }
}
