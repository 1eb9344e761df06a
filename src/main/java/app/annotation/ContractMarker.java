package app.annotation;

import androidx.media3.common.util.NonNullApi;

/**
 * 标记接口。
 */
@NonNullApi
public interface ContractMarker {
}
