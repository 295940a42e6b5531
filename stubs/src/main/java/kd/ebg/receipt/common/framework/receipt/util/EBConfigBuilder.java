// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.framework.receipt.util;

import java.lang.reflect.Field;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;

public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    /** A new {@code cls} whose {@link EBConfigMark} fields hold the bank login's settings, else their defaults. */
    public <T> T buildConfig(Class<T> cls, String bankLoginId) {
        Map<String, String> settings = EBContext.getBankLoginSettings(bankLoginId);
        try {
            T config = cls.getDeclaredConstructor().newInstance();
            for (Field field : cls.getDeclaredFields()) {
                EBConfigMark mark = field.getAnnotation(EBConfigMark.class);
                if (mark != null) {
                    String value = settings.get(mark.name());
                    field.setAccessible(true);
                    field.set(config, EBGStringUtils.isEmpty(value) ? mark.defaultValue() : value);
                }
            }
            return config;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
