// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.egf.common.utils.string;

import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StringUtils {
    /** The texts that are not null, joined by a space. */
    public static String catWithSpace(String... texts) {
        return Stream.of(texts).filter(Objects::nonNull).collect(Collectors.joining(" "));
    }

    /** Cuts at the whole separator and keeps empty fields, trailing ones too. */
    public static String[] split(String text, String separator) {
        return text.split(Pattern.quote(separator), -1);
    }
}
