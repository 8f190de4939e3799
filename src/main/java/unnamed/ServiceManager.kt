/*
 * Gives the first ServiceLoader implementation of a type, or null if none.
 */
package unnamed

import java.util.ServiceLoader

object ServiceManager {

    fun <T> getService(clazz: Class<T>): T? = ServiceLoader.load(clazz).firstOrNull()
}
