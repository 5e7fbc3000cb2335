/*
 * A folder listing holding its child entries; the list is null when none were set.
 */
package com.bralelor.business.dto.artifactoryRepo;

import java.util.List;

public class ArtifactoryFile {
    private List<ArtifactoryChild> children;

    public List<ArtifactoryChild> getChildren() {
        return children;
    }

    public void setChildren(List<ArtifactoryChild> children) {
        this.children = children;
    }
}
