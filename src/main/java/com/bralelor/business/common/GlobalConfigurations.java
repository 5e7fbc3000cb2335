package com.bralelor.business.common;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Program-wide switches read from the settings; release mode stays on unless release.mode=false.
 */
@Component
public class GlobalConfigurations {
    private static boolean releaseMode = true;

    /**
     * Spring calls this instance setter to fill the static field, so isReleaseMode reads true
     * until this bean is built.
     */
    @Value("${release.mode:true}")
    public void setReleaseMode(boolean releaseMode) {
        GlobalConfigurations.releaseMode = releaseMode;
    }

    public static boolean isReleaseMode() {
        return releaseMode;
    }
}
