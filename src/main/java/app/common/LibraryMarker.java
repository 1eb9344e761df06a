package app.common;

import androidx.annotation.RestrictTo;

/*
 * 添加@RestrictTo注解的类或接口，只能由当前库内部使用，外部项目访问时会提示错误
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryMarker {
}
