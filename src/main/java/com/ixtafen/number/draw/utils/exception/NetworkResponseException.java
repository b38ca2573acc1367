/*
 * Checked exception carrying a numeric network response code alongside a readable message. Both
 * constructors send the code and an optional reason through the static init helper, which builds
 * the text before super is called, then store the code so callers can read it back with
 * getResponseCode. When no reason is given, init picks a fixed description by matching the code
 * against the standard HTTP status values, with -1 and unlisted codes getting their own fallbacks.
 * Because it extends Exception rather than RuntimeException, methods that throw it must declare or
 * catch it.
 */
package com.ixtafen.number.draw.utils.exception;

import java.net.HttpURLConnection;

public class NetworkResponseException extends Exception {
    // <editor-fold desc="Private fields">
    private int mResponseCode;
    // </editor-fold>

    // <editor-fold desc="Constructors">
    public NetworkResponseException(int responseCode, String reason) {
        // init must be static because the message has to exist when super runs, before any
        // instance field can be used, so the code is stored only afterwards.
        super(NetworkResponseException.init(responseCode, reason));
        // Kept separately because the message embeds the code only as text; getResponseCode
        // returns this raw value.
        mResponseCode = responseCode;
    }

    public NetworkResponseException(int responseCode) {
        // Delegates with a null reason, so the message always comes from the switch; for example
        // 404 gives the not-found description.
        this(responseCode, null);
    }
    // </editor-fold>

    // <editor-fold desc="Private methods">
    // Builds the exception message; a null reason is replaced by a description of the response code.
    private static String init(int responseCode, String reason) {
        // A non-null reason, including an empty string, is used unchanged and skips the switch;
        // for example (500, "boom") yields "Response Code: 500; Message: boom".
        String message = reason;
        if (message == null) {
            switch (responseCode) {
                // -1 is not an HTTP status code; it has its own fixed text here rather than
                // falling through to the default.
                case -1:
                    message = "Java Exception!";
                    break;
                // 100 and 101 are written as literals because HttpURLConnection defines no
                // constants for the informational codes.
                case 100:
                    message = "（继续）请求者应当继续提出请求。 服务器返回此代码表示已收到请求的第一部分，正在等待其余部分。";
                    break;
                case 101:
                    message = "101 （切换协议）请求者已要求服务器切换协议，服务器已确认并准备切换。";
                    break;
                // From here most cases use HttpURLConnection constants, which are plain int values
                // such as HTTP_OK being 200, so they match the raw code directly.
                case HttpURLConnection.HTTP_OK:
                    message = "完全正常的运行，你可能随意抛出异常";
                    break;
                case HttpURLConnection.HTTP_CREATED:
                    message = "（已创建） 请求成功并且服务器创建了新的资源。";
                    break;
                case HttpURLConnection.HTTP_ACCEPTED:
                    message = "（已接受） 服务器已接受请求，但尚未处理。";
                    break;
                case HttpURLConnection.HTTP_NOT_AUTHORITATIVE:
                    message = "（非授权信息） 服务器已成功处理了请求，但返回的信息可能来自另一来源。";
                    break;
                case HttpURLConnection.HTTP_NO_CONTENT:
                    message = "（无内容） 服务器成功处理了请求，但没有返回任何内容。";
                    break;
                case HttpURLConnection.HTTP_RESET:
                    message = "（重置内容） 服务器成功处理了请求，但没有返回任何内容。";
                    break;
                case HttpURLConnection.HTTP_PARTIAL:
                    message = "（部分内容） 服务器成功处理了部分 GET 请求。";
                    break;
                case HttpURLConnection.HTTP_MOVED_PERM:
                    message = "（永久移动） 请求的网页已永久移动到新位置。 服务器返回此响应（对 GET 或 HEAD 请求的响应）时，会自动将请求者转到新位置。";
                    break;
                case HttpURLConnection.HTTP_MOVED_TEMP:
                    message = "（临时移动） 服务器目前从不同位置的网页响应请求，但请求者应继续使用原有位置来进行以后的请求。";
                    break;
                case HttpURLConnection.HTTP_SEE_OTHER:
                    message = "（查看其他位置） 请求者应当对不同的位置使用单独的 GET 请求来检索响应时，服务器返回此代码。";
                    break;
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                    message = "（未修改） 自从上次请求后，请求的网页未修改过。 服务器返回此响应时，不会返回网页内容。";
                    break;
                case HttpURLConnection.HTTP_USE_PROXY:
                    message = "（使用代理） 请求者只能使用代理访问请求的网页。 如果服务器返回此响应，还表示请求者应使用代理。";
                    break;
                // 307, like 416 and 417 below, has no HttpURLConnection constant, hence the
                // literal.
                case 307:
                    message = "（临时重定向） 服务器目前从不同位置的网页响应请求，但请求者应继续使用原有位置来进行以后的请求。";
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    message = "（错误请求） 服务器不理解请求的语法。";
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    message = "（未授权） 请求要求身份验证。 对于需要登录的网页，服务器可能返回此响应";
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    message = "（禁止） 服务器拒绝请求。";
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    message = "（未找到） 服务器找不到请求的网页。";
                    break;
                case HttpURLConnection.HTTP_BAD_METHOD:
                    message = "（方法禁用） 禁用请求中指定的方法。";
                    break;
                case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
                    message = "（不接受） 无法使用请求的内容特性响应请求的网页。";
                    break;
                case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                    message = "（请求超时） 服务器等候请求时发生超时。";
                    break;
                case HttpURLConnection.HTTP_CONFLICT:
                    message = "（冲突） 服务器在完成请求时发生冲突。 服务器必须在响应中包含有关冲突的信息。";
                    break;
                case HttpURLConnection.HTTP_GONE:
                    message = "（已删除） 如果请求的资源已永久删除，服务器就会返回此响应。";
                    break;
                case HttpURLConnection.HTTP_LENGTH_REQUIRED:
                    message = "（需要有效长度） 服务器不接受不含有效内容长度标头字段的请求。";
                    break;
                case HttpURLConnection.HTTP_PRECON_FAILED:
                    message = "（未满足前提条件） 服务器未满足请求者在请求中设置的其中一个前提条件。";
                    break;
                case HttpURLConnection.HTTP_ENTITY_TOO_LARGE:
                    message = "（请求实体过大） 服务器无法处理请求，因为请求实体过大，超出服务器的处理能力。";
                    break;
                case HttpURLConnection.HTTP_REQ_TOO_LONG:
                    message = "（请求的 URI 过长） 请求的 URI（通常为网址）过长，服务器无法处理";
                    break;
                case HttpURLConnection.HTTP_UNSUPPORTED_TYPE:
                    message = "（不支持的媒体类型） 请求的格式不受请求页面的支持。";
                    break;
                case 416:
                    message = "（请求范围不符合要求） 如果页面无法提供请求的范围，则服务器会返回此状态代码。";
                    break;
                case 417:
                    message = "（未满足期望值） 服务器未满足\"期望\"请求标头字段的要求。";
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    message = "（服务器内部错误） 服务器遇到错误，无法完成请求";
                    break;
                case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
                    message = "（尚未实施） 服务器不具备完成请求的功能。 例如，服务器无法识别请求方法时可能会返回此代码。";
                    break;
                case HttpURLConnection.HTTP_BAD_GATEWAY:
                    message = "（错误网关） 服务器作为网关或代理，从上游服务器收到无效响应。";
                    break;
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    message = "（服务不可用） 服务器目前无法使用（由于超载或停机维护）。 通常，这只是暂时状态。";
                    break;
                case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                    message = "（网关超时） 服务器作为网关或代理，但是没有及时从上游服务器收到请求。";
                    break;
                case HttpURLConnection.HTTP_VERSION:
                    message = "（HTTP 版本不受支持） 服务器不支持请求中所用的 HTTP 协议版本。";
                    break;
                // Any code not listed, for example 999 or 0, lands here with a generic
                // unknown-error text; the code itself still appears in the final message.
                default:
                    message = "未知错误！";
                    break;
            }
        }

        // Both paths meet here and the code always leads, giving "Response Code: <code>; Message:
        // <text>"; for example 404 with a null reason becomes "Response Code: 404; Message: "
        // followed by the not-found description.
        return new StringBuffer().append("Response Code: ").append(responseCode).append("; ")
                .append("Message: ").append(message).toString();
    }
    // </editor-fold>

    // <editor-fold desc="Public get/set methods">
    public int getResponseCode() {
        // Returns the code exactly as passed to the constructor, including -1 or unlisted values,
        // whatever the message text says.
        return mResponseCode;
    }
    // </editor-fold>
}
