package com.bralelor.business.common.constants;

/**
 * The environments a cluster runs in; the names are the values stored in cluster.env_type.
 */
public enum EnvType {
    dev("开发环境"), test("测试环境"), prod("生产环境");

    private final String value;

    EnvType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Case-insensitive, unlike valueOf. A null or unknown name gives null instead of throwing.
     */
    public static EnvType fromName(String name) {
        for (EnvType envType : values()) {
            if (envType.name().equalsIgnoreCase(name)) {
                return envType;
            }
        }
        return null;
    }
}
