package com.bralelor.business.dto;

import com.bralelor.business.model.Cluster;

public class ClusterDto extends Cluster {
}
