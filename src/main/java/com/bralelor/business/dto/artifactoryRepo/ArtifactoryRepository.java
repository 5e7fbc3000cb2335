/*
 * Holds one repository's url as a plain string, null until set.
 */
package com.bralelor.business.dto.artifactoryRepo;

public class ArtifactoryRepository {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
