// Stand-in for the sign-in platform's weblab type, which the registry doesn't serve: only its treatments.
package com.amazon.identity.platform.weblab;

public final class Weblab {

    public enum Treatment {
        T1,
        T2
    }

    private Weblab() {
    }
}
