package fm.aimi.android.app.driver

import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.toSize
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.ListenableFuture
import fm.aimi.android.app.media.PlaybackService
import java.util.UUID
import java.util.concurrent.Executors
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * Drives the app under Robolectric as a person would: starts the main activity (the manifest's
 * application first), follows steps and reports what the screen shows after each one.
 *
 * Steps, one per item:
 *  - `print`: the screen's text tree
 *  - `tap:TEXT`, `tap-tag:TAG`, `tap-desc:DESCRIPTION`: taps the node (or its nearest tappable parent)
 *  - `type:TAG_OR_TEXT=VALUE`: types VALUE into the field
 *  - `back`: the back button
 *  - `link:URI`: opens a deep link (an ACTION_VIEW intent to the running activity)
 *  - `wait:MILLIS`: lets time pass
 *  - `png:FILE`: writes the screen as a PNG (needs native graphics: x86 only)
 *  - `session:play[:ID]`, `session:pause`, `session:stop`: commands the playback service's media
 *    session as an outside controller would (a notification, a watch); `play:ID` plays catalogue item ID
 *  - `session:browse[:PARENT_ID]`: lists the media library's children of the parent (no id: its root)
 *  - `work:NAME`: runs the worker of the app's unique work NAME now, built by the app's worker factory
 */
class AppDriver(
    activityClass: Class<out Activity>,
    intent: Intent? = null,
    framesWithTheClock: Boolean = false,
    private val out: (String) -> Unit = ::println,
) {
    init {
        // For the whole app: frames run as the clock moves (settle), so endless animations (a
        // loading spinner) let the main looper go idle.
        if (framesWithTheClock) ShadowChoreographer.setPaused(true)
    }

    val controller: ActivityController<out Activity> =
        Robolectric.buildActivity(activityClass, intent).setup()
    val activity: Activity get() = controller.get()

    init {
        settle()
    }

    /**
     * Runs the main looper's due work and lets background work land, a few rounds. The host draws
     * no frames, so each round also measures and places what changed (as Compose's test rule does).
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun settle(millis: Long = 600) {
        repeat(4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 4))
            windows().forEach { composeRoot(it)?.measureAndLayoutForTest() }
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
        windows().forEach { composeRoot(it)?.measureAndLayoutForTest() }
    }

    /** The windows' decor views, bottom first: the activity's, then its shown dialogs', then its popups'. */
    private fun windows(): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } +
            Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.filter(::isPopup)

    /** A popup (a menu) of this activity: a sub-window on its window's token. */
    private fun isPopup(view: View) = (view.layoutParams as? WindowManager.LayoutParams)?.let {
        it.type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW &&
            it.token == activity.window.decorView.applicationWindowToken
    } == true

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) }
        }

    /** Each window with its semantics root, bottom first. */
    private fun roots(): List<Pair<View, SemanticsNode>> =
        windows().mapNotNull { view -> composeRoot(view)?.semanticsOwner?.unmergedRootSemanticsNode?.let { view to it } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .map(AnnotatedString::text)

    private fun SemanticsNode.describe(): String = buildList {
        config.getOrNull(SemanticsProperties.TestTag)?.let { add("[$it]") }
        texts().forEach { add("\"$it\"") }
        config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { add("($it)") }
        if (config.getOrNull(SemanticsActions.OnClick) != null) add("{tap}")
        if (config.getOrNull(SemanticsActions.SetText) != null) add("{type}")
        config.getOrNull(SemanticsProperties.ToggleableState)?.let { add(if (it == ToggleableState.On) "<on>" else "<off>") }
    }.joinToString(" ")

    /** The text tree: one line per node that shows something, indented by depth. */
    fun screen(): String {
        val lines = mutableListOf<String>()
        fun walk(node: SemanticsNode, depth: Int) {
            val line = node.describe()
            val next = if (line.isNotEmpty()) {
                lines += "  ".repeat(depth) + line
                depth + 1
            } else depth
            node.children.forEach { walk(it, next) }
        }
        roots().forEach { (view, root) ->
            if (view != activity.window.decorView) lines += if (isPopup(view)) "(popup window)" else "(dialog window)"
            walk(root, 0)
        }
        if (lines.isEmpty()) lines.add("(no compose content)")
        return lines.joinToString("\n")
    }

    /**
     * The first node that matches, in the top window first, with its window; while none does, the
     * app's background work (a list loading) runs on, up to 10 s.
     */
    private fun find(what: String, match: (SemanticsNode) -> Boolean): Pair<View, SemanticsNode> {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            roots().asReversed().firstNotNullOfOrNull { (view, root) -> root.all().firstOrNull(match)?.let { view to it } }?.let { return it }
            if (System.currentTimeMillis() > until) error("No node with $what on the screen:\n${screen()}")
            settle(100)
        }
    }

    /**
     * A finger's tap on the window at the node's centre when that is on the screen, so what is
     * drawn over the node (in the app or the window's bars) takes it; a shown dialog is modal, so
     * the top window takes the touch (outside its card, a dialog dismisses). A node out of the
     * screen (a list's row below it) gets its click as after scrolling to it.
     */
    private fun tapNode(found: Pair<View, SemanticsNode>) {
        val (view, node) = found
        val target = node.tapTarget()
        val action = target?.config?.getOrNull(SemanticsActions.OnClick)?.action
            ?: error("Nothing to tap at ${node.describe()}")
        val centre = target.boundsInWindow.center
        if (target.boundsInWindow.isEmpty || centre.x >= view.width || centre.y >= view.height) {
            action()
            return
        }
        val top = windows().last()
        val (x, y) = origin(view).let { from -> origin(top).let { to -> centre.x + from.x - to.x to centre.y + from.y - to.y } }
        val at = android.os.SystemClock.uptimeMillis()
        for (event in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).map { MotionEvent.obtain(at, at, it, x, y, 0) }) {
            top.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Where a window lies on the screen: a dialog's where its gravity puts it (Robolectric leaves every window at 0, 0). */
    private fun origin(view: View): Point {
        if (view == activity.window.decorView) return Point(0, 0)
        val params = view.layoutParams as WindowManager.LayoutParams
        val screen = Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
        return Rect().also { Gravity.apply(params.gravity, view.width, view.height, screen, params.x, params.y, it) }.let { Point(it.left, it.top) }
    }

    /** The node, or its nearest holder, that takes a tap; null when none does. */
    private fun SemanticsNode.tapTarget(): SemanticsNode? =
        if (config.getOrNull(SemanticsActions.OnClick) != null) this else parent?.tapTarget()

    private fun findText(text: String) = find("text \"$text\"") { text in it.texts() }

    private fun findTag(tag: String) = find("tag [$tag]") { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun tapText(text: String) = tapNode(findText(text))

    /** Where the tap target (the node, or its nearest tappable holder) of the text lies in the window, also the part out of it. */
    fun placeOf(text: String): androidx.compose.ui.geometry.Rect {
        val node = findText(text).second.let { it.tapTarget() ?: it }
        return androidx.compose.ui.geometry.Rect(node.positionInWindow, node.size.toSize())
    }

    /** Taps the link inside the text (a part of it that takes its own tap, as a title link in a line). */
    fun tapLinkIn(text: String) = findText(text).let { (view, node) ->
        tapNode(view to (node.all().drop(1).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: error("No link in ${node.describe()}")))
    }

    /** Moves the slider tagged [tag] to [value], as an accessibility service does (the slider's set-progress action). */
    fun slide(tag: String, value: Float) {
        findTag(tag).second.config[SemanticsActions.SetProgress].action!!(value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The on/off state of the switch tagged [tag], as the screen shows it. */
    fun toggleState(tag: String) = findTag(tag).second.config.getOrNull(SemanticsProperties.ToggleableState)

    fun tapTag(tag: String) = tapNode(findTag(tag))

    fun tapDescription(description: String) = tapNode(find("description ($description)") {
        it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true
    })

    fun type(field: String, value: String) {
        val node = find("field $field") {
            it.config.getOrNull(SemanticsActions.SetText) != null &&
                (it.config.getOrNull(SemanticsProperties.TestTag) == field || field in it.texts())
        }.second
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    }

    /** The back button: the top popup takes its key, else the top dialog takes it, else the activity. */
    fun back() = windows().last().takeIf(::isPopup)?.let { popup ->
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { popup.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
    } ?: ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.onBackPressed()
        ?: (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()

    fun openLink(uri: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    fun png(file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun <T> ListenableFuture<T>.awaited(): T {
        while (!isDone) settle(100)
        return get()
    }

    private val sessionController: MediaBrowser by lazy {
        val token = SessionToken(activity, ComponentName(activity, PlaybackService::class.java))
        MediaBrowser.Builder(activity, token).buildAsync().awaited()
    }

    /** One media-session command; gives the session's state after it. */
    fun session(command: String): String {
        val controller = sessionController
        val (op, id) = command.split(":", limit = 2).let { it[0] to it.getOrNull(1) }
        when (op) {
            "play" -> {
                if (id != null) {
                    controller.setMediaItem(MediaItem.Builder().setMediaId(id).build())
                    controller.prepare()
                }
                controller.play()
            }
            "pause" -> controller.pause()
            "stop" -> controller.stop()
            "browse" -> {
                val parent = id ?: controller.getLibraryRoot(null).awaited().value!!.mediaId
                val children = controller.getChildren(parent, 0, 100, null).awaited().value.orEmpty()
                return "session: children of $parent" + children.joinToString("") {
                    "\n  ${it.mediaId} \"${it.mediaMetadata.title}\"" +
                        (if (it.mediaMetadata.isBrowsable == true) " browsable" else "") + (if (it.mediaMetadata.isPlayable == true) " playable" else "")
                }
            }
            else -> error("Unknown session command: $command")
        }
        settle()
        return "session: item ${controller.currentMediaItem?.mediaId ?: "-"}, playing ${controller.isPlaying}"
    }

    /** Runs the worker of the app's unique work [name] as WorkManager would when its constraints hold. */
    fun work(name: String): String {
        val app = activity.application
        val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().single()
        val className = Executors.newSingleThreadExecutor().submit<String> {
            WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(info.id.toString())!!.workerClassName
        }.get()
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        val params = workerParameters(factory, info.id, info.tags)
        val worker = factory.createWorker(app, className, params) ?: error("The app's worker factory builds no $className")
        return "work $name (${className.substringAfterLast('.')}): ${worker.startWork().awaited()}"
    }

    /** A list the app loads in the background, in real time, shows "Loading…" meanwhile: waits for it, up to 20 s. */
    fun awaitLoaded() {
        val until = System.currentTimeMillis() + 20_000
        while ("\"Loading…\"" in screen() && System.currentTimeMillis() < until) settle(100)
    }

    private val clipboard get() = activity.getSystemService(ClipboardManager::class.java)!!

    /** What the app handed to the system since the last look: the activities it started, as a device shows them. */
    private fun handedOn(): List<String> = generateSequence { shadowOf(activity).nextStartedActivity }.map { intent ->
        val wrapped = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        if (intent.action != Intent.ACTION_CHOOSER || wrapped == null) "started: ${intent.action} ${intent.data}"
        else listOfNotNull(
            "started: chooser of ${wrapped.action}", wrapped.type?.let { "type $it" },
            wrapped.getStringExtra(Intent.EXTRA_SUBJECT)?.let { "subject \"$it\"" },
            wrapped.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)?.let { "stream $it" },
        ).joinToString(", ")
    }.toList()

    /** Follows one step and prints what the app handed on during it (activities started, a clip) and what the screen shows after it. */
    fun step(step: String) {
        val clip = clipboard.primaryClip
        val (op, arg) = step.split(":", limit = 2).let { it[0].trim() to it.getOrElse(1) { "" } }
        when (op) {
            "print" -> Unit
            "tap" -> tapText(arg)
            "tap-tag" -> tapTag(arg)
            "tap-desc" -> tapDescription(arg)
            "type" -> arg.split("=", limit = 2).let { type(it[0], it.getOrElse(1) { "" }) }
            "back" -> back()
            "link" -> openLink(arg)
            "wait" -> settle(arg.toLong())
            "png" -> png(File(arg))
            "session" -> out(session(arg))
            "work" -> out(work(arg))
            else -> error("Unknown step: $step")
        }
        settle()
        awaitLoaded()
        val newClip = clipboard.primaryClip?.takeIf { it !== clip }?.let { "clip: \"${it.getItemAt(0).text}\"" }
        out((listOf("== $step") + handedOn() + listOfNotNull(newClip, screen())).joinToString("\n"))
    }
}

/** A worker's parameters as WorkManager hands them: its own executor, no progress or foreground service. */
internal fun workerParameters(factory: WorkerFactory, id: UUID = UUID.randomUUID(), tags: Collection<String> = emptyList()): WorkerParameters {
    val executor = Executors.newSingleThreadExecutor()
    return WorkerParameters(
        id, Data.EMPTY, tags, WorkerParameters.RuntimeExtras(), 0, 0, executor,
        WorkManagerTaskExecutor(executor), factory,
        ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
    )
}
