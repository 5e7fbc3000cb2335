/*
 * Constants for building the topology mind map: environment levels with numeric ids, the server
 * fields listed under a server node, and the labels for each kind of node.
 */
package com.bralelor.business.common.constants;

import java.util.LinkedHashMap;
import java.util.Map;

public class TopologyMapConstants {

    /**
     * Environment levels of the topology map; the key is the value stored in cluster.env_type.
     */
    public enum Environment {
        dev(1L), test(2L), prod(3L);

        private final Long id;

        Environment(Long id) {
            this.id = id;
        }

        public Long getId() {
            return id;
        }

        /**
         * The key is the constant name itself, so dev, test and prod each map to themselves.
         */
        public String getKey() {
            return name();
        }

        /**
         * Delegates to EnvType.fromName, so the match ignores case and "PROD" finds prod; an
         * unknown or null key gives null.
         */
        public static String getValueByKey(String key) {
            EnvType envType = EnvType.fromName(key);
            return envType == null ? null : envType.getValue();
        }
    }

    /**
     * Server fields shown as details under a server node, with their labels.
     */
    public static final Map<String, String> disableServerField = new LinkedHashMap<>();

    static {
        // A LinkedHashMap keeps insertion order, so the details appear in this order under the
        // node.
        disableServerField.put("ipAddress", "IP地址");
        disableServerField.put("os", "操作系统");
        disableServerField.put("cpu", "CPU");
        disableServerField.put("memory", "内存");
        disableServerField.put("instanceStatus", "状态");
    }

    /**
     * Labels for each kind of node in the map: server, cluster role, group and cluster.
     */
    public enum RootName {
        server("主机"), clusterRole("主机组"), group("工作空间"), cluster("集群");

        private final String value;

        RootName(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
