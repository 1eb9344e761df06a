package app.feed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Row stored in the table named by TABLE_NAME; id is the primary key.
 */
@Entity(tableName = "tts_config")
public final class TtsConfig implements ConfigDefaults {
    @NotNull
    public static final String TABLE_NAME = "tts_config";
    @PrimaryKey
    public final int id;
    @NotNull
    public final String data;
    @NotNull
    public final String aesInfo;
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Passes mask 1, so the masked constructor replaces the given id with 0. The data and aesInfo
     * strings are stored exactly as written.
     */
    @NotNull
    public static final TtsConfig DEFAULT = new TtsConfig(0, "3uK/rBlGp7+Zviz2HvCNv77Eu2fwA59pwykHUGe3xWVsiO4lPZ98M0vx+pUPRqzFAuPoaKQfcXIwhJ843Mts34tB+hfduyAqXT+P7TcFHzlJ1nJ/KppO7WyAAMs4IYPZtwxGZSEczB8D2moT64Vz7M1qGNAnjkU03gpjddyOVBaIUhaZGiTkpRYK/VCm3uZ0pHpgyOHC5KBXq2il0AXuenoj/n7CFdCrIGp9vLn03vhMyo6ZbT7fn38M8l78HP68ARxhDG0nWvWokiQvsvyYM9sIyRTFqGWDWiXyWE847DOh3lowgk7ekByQVLQhZ2caIRU6Qw2uUHRaHcfkkMv4+hBX5b2baEkoDZ7YH0k5io1FTvgaCJ0xT4D31awzqgsv2vKgQEdJHTreWzWPQ02+vmsx7AOLfrwDU6U0y9XzhTCMj7qCkbS2zXj3rreDv/ZJPxOp+ThtJJwajuZ3nfsBniW+Vvfrm0nRTMgbSYmfnD6WGKecJ3Mivjw59lODK2cSwuZkBLEajd22eaZ+OkLgQi5YyBoVv2s5Gm+fKRuLsUMlpFKllC1SI9xzsjXTEeTae9j3CWCBTO5eAHHrhOLf4ME9JyqOPlKyNz8U6Q18UfryITT1DIyS6pNNpWw3IhPgD4v2kMASSpxDrK0HQeGslNbhPA/h/vl+Lj17TVJmxrhAg4urFlnzlBqc7EMxukC5Iv6fZ7aXE8/duVNaTKDyVOXqx0kJehJCOX+YwhJD9vsQs79QR54kdglcIWz8ZrgMh7Ofbv6duBOP4fwrup9zIWaVpKGzz5/fhm/0OMcORutlEgtdOH0O4yMQeAJEu8oaKhCa2gHvrZYE+60lkBwz6dCvylxNCb2l+uxHpN+yiAw/piFcLxgP/M/oQvWHt7/cBnRj9h6yFhy9QzDzdTVTv3aVA81NwuZjwy/n454h63uv9wVh/rDmiEsgbdVlG0sUFqes72BpoB+ENf1zHsDy22tTtIAKkZKMGAOrPN0xPzKPCVgkvqh4dx8q3GOyj4AiEOJ4wWYqmuL/V4SzP9tWSFnvE20cFAE9J5GyPNJxfdL+rszBDETFLi7DDasg4G9NdQil5nI5KJMOI00HzXRskYJ27QpNpqSVET/wBbF19K94AZetgm8biZR8Nzy+WPUXM7O/qp16EYksapVW5Qf3T4Tt0w9sI5tzqkkgA7aglJNCjvEurjCUFRys1AOvmEJf5FCwJP+Y0lGL7P1M1HV7tpntlx75HigbOJBRaoXsR5a1K4dSHFhTbC0M1Gyja/sZI65TjR39mzmWOxkFoHFvP1cRAWj6VfjyPeoS924qg4ZWbYPtABI91nW8t8Tr46AVdVHMxC6fRxzHLqCFqMsaiQ==", "oxUxfNV+s1T4Y1+jXAzrWrGqXim0deSOtUyJddqo4RbX9H6QLb2hHZXZvpvv1wvza2ou/agyLRMbDwjaa6xC286Tnq1ZKSNwJRu1eGjgnscrXkQ7d2lqxiz/UgXskMslK2sH9TKRXPM4dOkCpR6nAJggiJEDe7czX3xHIORjVxw3xYPILbdHBEzBjovEuR/gUrOa6lZQjuoHMP76Mj/B5bQVLfdNBV4MPZbRFReBlRQ58rwP0zsdMKgaK1Dtgo5vsxanxfbRQoLqRw9Q7K/30yPdngeB6rdhtyEKXPlL/V+nUr360b3PRFGoLg0Wv88644cwB36PTGZtbdHQrn6a+g==", 1, (DefaultConstructorMarker) null);

    /**
     * Returns the same shared instance every time; its fields are final, so callers cannot alter
     * it.
     */
    public static final TtsConfig defaultConfig() {
        return DEFAULT;
    }

    // Each bit set in mask keeps the current value of the matching property.
    public static TtsConfig copy$default(TtsConfig ttsConfig, int id, String data, String aesInfo, int mask, Object obj) {
        if ((mask & 1) != 0) {
            id = ttsConfig.id;
        }
        if ((mask & 2) != 0) {
            data = ttsConfig.data;
        }
        if ((mask & 4) != 0) {
            aesInfo = ttsConfig.aesInfo;
        }
        return ttsConfig.copy(id, data, aesInfo);
    }

    public final int component1() {
        return this.id;
    }

    @NotNull
    public final String component2() {
        return this.data;
    }

    @NotNull
    public final String component3() {
        return this.aesInfo;
    }

    @NotNull
    public final TtsConfig copy(int id, @NotNull String data, @NotNull String aesInfo) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(aesInfo, "aesInfo");
        return new TtsConfig(id, data, aesInfo);
    }

    /**
     * Unlike MusicEntity, equality here covers all three fields, so configs with the same id but
     * different data are not equal.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TtsConfig)) {
            return false;
        }
        TtsConfig ttsConfig = (TtsConfig) obj;
        if (this.id != ttsConfig.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, ttsConfig.data)) {
            return false;
        }
        return Intrinsics.areEqual(this.aesInfo, ttsConfig.aesInfo);
    }

    public final int getId() {
        return this.id;
    }

    @NotNull
    public final String getData() {
        return this.data;
    }

    @NotNull
    public final String getAesInfo() {
        return this.aesInfo;
    }

    /**
     * Combines id, data and aesInfo with multiplier 31, matching the fields that equals compares.
     */
    public int hashCode() {
        return (((Integer.hashCode(this.id) * 31) + this.data.hashCode()) * 31) + this.aesInfo.hashCode();
    }

    @NotNull
    public String toString() {
        return "TtsConfig(id=" + this.id + ", data=" + this.data + ", aesInfo=" + this.aesInfo + ")";
    }

    public TtsConfig(int id, @NotNull String data, @NotNull String aesInfo) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(aesInfo, "aesInfo");
        this.id = id;
        this.data = data;
        this.aesInfo = aesInfo;
    }

    // Bit 1 of mask replaces the id with its default 0.
    public TtsConfig(int id, String data, String aesInfo, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0 : id, data, aesInfo);
    }

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final TtsConfig getDefault() {
            return TtsConfig.defaultConfig();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
