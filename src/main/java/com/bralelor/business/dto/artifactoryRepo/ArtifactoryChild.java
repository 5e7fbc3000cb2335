/*
 * One child entry of a repository folder listing: its uri and whether it is itself a folder.
 */
package com.bralelor.business.dto.artifactoryRepo;

public class ArtifactoryChild {
    private String uri;
    private boolean folder;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }
}
