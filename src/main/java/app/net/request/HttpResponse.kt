/*
 * Holds a response's status code, multi-valued headers and body text; toString renders all three
 * fields.
 */
package app.net.request

open class HttpResponse(val code: Int, val headers: Map<String, List<String?>>, val body: String) {
    override fun toString(): String {
        return "Response{" +
                "code=" + code +
                ", headers=" + headers +
                ", body='" + body + '\'' +
                '}'
    }
}
