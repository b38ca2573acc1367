/*
 * Writes events, their parameters and user properties through greenDAO services that share one
 * session, with every write run on a single RxJava io worker. init builds the worker, session and
 * services on a new thread. Until that thread finishes, or for good if greenDAO classes can't be
 * loaded, logEvent and setUserProperty drop their work silently, because the worker or a service
 * is still null.
 */
package com.ixtafen.event.database

import android.app.Application
import com.ixtafen.event.database.dao.DaoMaster
import com.ixtafen.event.database.model.Event
import com.ixtafen.event.database.model.EventParam
import com.ixtafen.event.database.model.UserProperty
import com.ixtafen.event.database.service.EventService
import com.ixtafen.event.database.service.ParamService
import com.ixtafen.event.database.service.PropertyService
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.greendao.AbstractDaoSession

internal object DBHelper {
    @Volatile private var worker: Scheduler.Worker? = null
    @Volatile private var eventService: EventService? = null
    @Volatile private var paramService: ParamService? = null
    @Volatile private var propertyService: PropertyService? = null

    fun init(application: Application) {
        Thread {
            try {
                // check that greenDAO is available
                AbstractDaoSession::class.java
            } catch (e: Throwable) {
                return@Thread
            }
            // The worker is set before the services, so a task scheduled in between can meet a
            // null service and lose its write.
            worker = Schedulers.io().createWorker()
            val helper: EventOpenHelper = EventOpenHelper(application)
            val session = DaoMaster(helper.writableDatabase).newSession()
            eventService = EventService(session)
            paramService = ParamService(session)
            propertyService = PropertyService(session)
        }.start()
    }

    fun logEvent(event: String, params: Map<String, Any>?, flags: Int) {
        worker?.schedule {
            val now = System.currentTimeMillis()
            // With no service or no id the task ends here, since each parameter row stores the
            // event's id.
            val eventId = eventService?.insert(Event(event, now, 0, flags)) ?: return@schedule
            // Int and Float widen to Long and Double, and any other unlisted type is stored as its
            // toString text.
            params?.let { p ->
                paramService?.let { service ->
                    val list = p.map { (key, value) ->
                        when(value) {
                            is String -> EventParam(key, value, eventId, event, now, 0)
                            is Int -> EventParam(key, value.toLong(), eventId, event, now, 0)
                            is Long -> EventParam(key, value, eventId, event, now, 0)
                            is Float -> EventParam(key, value.toDouble(), eventId, event, now, 0)
                            is Double -> EventParam(key, value, eventId, event, now, 0)
                            is Boolean -> EventParam(key, value, eventId, event, now, 0)
                            else -> EventParam(key, value.toString(), eventId, event, now, 0)
                        }
                    }
                    service.insertInTx(list)
                }
            }
        }
    }

    fun setUserProperty(name: String, value: String?, flags: Int) {
        worker?.schedule {
            propertyService?.insert(UserProperty(name, value, System.currentTimeMillis(), 0, flags))
        }
    }
}
