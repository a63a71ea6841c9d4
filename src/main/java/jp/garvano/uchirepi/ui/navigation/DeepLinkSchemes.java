/*
 * Holds the two URL schemes https and uchirepi in a set built once when the class loads, plus
 * eleven nested subclasses NavTagA through NavTagK. Each NavTag class only sets a static code of
 * 0.
 */
package jp.garvano.uchirepi.ui.navigation;

import kotlin.collections.SetsKt;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class DeepLinkSchemes {
    @NotNull
    public static final Set<String> schemes;

    /**
     * code is assigned in a static block, so it is not a compile-time constant; reading it
     * initializes the class and, before that, DeepLinkSchemes, so schemes is already set.
     */
    public static final class NavTagK extends DeepLinkSchemes {
        public static final int code;

        static {
            code = 0;
        }
    }
    public static final class NavTagJ extends DeepLinkSchemes {
        public static final int code;

        static {
            code = 0;
        }
    }
    public static final class NavTagI extends DeepLinkSchemes {
        public static final int code;

        static {
            code = 0;
        }
    }
    public static final class NavTagH extends DeepLinkSchemes {
        public static final int code;

        static {
            code = 0;
        }
    }
    public static final class NavTagG extends DeepLinkSchemes {
        public static final int code;

        static {
            code = 0;
        }
    }
    public static final class NavTagF extends DeepLinkSchemes {
        public static final int code;

        static {
            code = 0;
        }
    }
    public static final class NavTagE extends DeepLinkSchemes {
        public static final int code;

        static {
            code = 0;
        }
    }
    public static final class NavTagD extends DeepLinkSchemes {
        public static final int code;

        static {
            code = 0;
        }
    }
    public static final class NavTagC extends DeepLinkSchemes {
        public static final int code;

        static {
            code = 0;
        }
    }
    public static final class NavTagB extends DeepLinkSchemes {
        public static final int code;

        static {
            code = 0;
        }
    }
    public static final class NavTagA extends DeepLinkSchemes {
        public static final int code;

        static {
            code = 0;
        }
    }

    static {
        // Kotlin setOf returns a read-only set that keeps the array order, https first; a repeated
        // entry would be kept once.
        schemes = SetsKt.setOf(new String[] {"https", "uchirepi"});
    }
}
