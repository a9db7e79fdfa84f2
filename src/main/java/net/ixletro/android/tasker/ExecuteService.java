package net.ixletro.android.tasker;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/**
 * The service that runs tasks. startTask queues a task; starting the service runs TaskRunLoop on a
 * thread of its own, which takes the queued tasks by priority and runs their actions here.
 */
public final class ExecuteService extends Service {

    public static final Object stopLock = new Object();
    public static final Object proxyLock = new Object();
    public static final Object musicLock = new Object();
    /** The music player, the directory it plays (null for a single file) and the track playing; under musicLock. */
    public static MediaPlayer musicPlayer;
    public static MusicDir musicDir;
    static String musicTrack;
    private static final String[] AUDIO = { ".mp3", ".ogg", ".wav", ".m4a", ".aac", ".flac", ".mid", ".amr" };

    /** The files of a directory that music play dir plays, in order, and the one to play next. */
    public static final class MusicDir {
        final List<File> files;
        final boolean loop;
        int next;

        MusicDir(List<File> files, boolean loop) {
            this.files = files;
            this.loop = loop;
        }
    }

    public static ProxyResult proxyResult;
    public static String proxyErrorMessage;
    private static Context appContext;

    /** The app's tasks, which run task finds by name. */
    public static final TaskerData data = new TaskerData();

    private static final List<Task> pending = new ArrayList<Task>();
    private static final Map<Task, Integer> pendingParents = new HashMap<Task, Integer>();

    /** Whether the run has ended. */
    public static final class RunState {
        private volatile boolean done;

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }
    }

    volatile boolean exiting;
    volatile int lastStartId;
    final Object taskLock = new Object();
    final Set<String> waitGroups = new HashSet<String>();
    final Map<String, Task> waitTasks = new HashMap<String, Task>();
    SharedPreferences prefs;
    final RunState runState = new RunState();
    private final List<Task> queue = new ArrayList<Task>();
    /** The plug-in action's broadcast and the extras that carry its settings and blurb. */
    static final String FIRE_SETTING = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
    static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    static final String EXTRA_BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";
    /** When each plug-in wait ends at the latest, by its group; under waitGroups. */
    private final Map<String, Long> pluginDeadlines = new HashMap<String, Long>();
    /** The directory that list files is listing, for matchesFilename. */
    private File listDir;
    /**
     * The sorts that array process gives, by its process number: alphabetic and reverse, ignoring
     * case; shortest and longest first; numbers largest first.
     */
    @SuppressWarnings("unchecked")
    private final Comparator<Object>[] arraySorts = new Comparator[] { new CaseInsensitiveComparator(this),
            new ReverseCaseInsensitiveComparator(this), new LengthAscendingComparator(this),
            new LengthDescendingComparator(this), new IntegerDescendingComparator(this) };

    /** A GPS fix at least this accurate (metres) ends a get location. */
    static final float GOOD_ACCURACY = 20;
    static final String FIX_GROUP = "Fix Group";
    /** Get location: the last GPS fix, how many fixes in a row were worse, and whether the task goes on meanwhile. */
    volatile Location lastGpsFix;
    volatile int gpsWorseCount;
    volatile boolean continueFix;
    private GpsLocationListener gpsListener;
    private NetLocationListener netListener;
    private long fixDeadline;
    private boolean fixReceived;
    private Thread runner;

    /**
     * Queues a task with its flags (8: started by a child task) and priority; a parent id other than
     * -1 makes the parent wait until the child arrives. The task's own locals, when given, replace
     * the ones it had.
     */
    public static void startTask(Context context, Task task, int flags, int parentId, int position, String caller,
            Bundle parentLocals, String parentName, Bundle taskLocals) {
        if (taskLocals != null)
            task.setLocals(taskLocals);
        task.setChild(parentId != -1 || (flags & 8) != 0);
        task.setQueueTime(System.currentTimeMillis());
        synchronized (pending) {
            pending.add(task);
            pendingParents.put(task, parentId);
        }
        context.startService(new Intent(context, ExecuteService.class));
    }

    public static boolean proxyReleased() {
        return true;
    }

    /** Sets the named variable that a confirm scene's accept gives. */
    public static void applyValue(String variable) {
        VarManager.setVariable(appContext, variable, "true", false, null, "applyValue");
    }

    /** An action's argument as text, its variables expanded from the given values. */
    public static String getArgText(Context context, int index, Action action, Bundle values) {
        String text;
        switch (action.getArgKind(index)) {
            case 0:
                Action.IntArg number = action.getIntArg(index);
                text = number.hasVariable() ? number.getVariable() : Integer.toString(number.getValue());
                break;
            case 3:
                text = Boolean.toString(action.getBoolArg(index).getValue());
                break;
            default:
                text = action.getStringArg(index).getValue();
                break;
        }
        return VariableExpander.expand(context, text, values);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        prefs = getSharedPreferences(VarManager.PREFS, MODE_PRIVATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        // Taking the queued tasks here tells a waiting parent that its child has arrived.
        prepareQueue();
        synchronized (taskLock) {
            if (runner == null || !runner.isAlive()) {
                runState.setDone(false);
                runner = new Thread(new TaskRunLoop(this), "TaskRunLoop");
                runner.start();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        exiting = true;
        super.onDestroy();
    }

    /** Waits until the run has ended, at most the given time; true when it has. */
    public boolean awaitRun(long millis) throws InterruptedException {
        Thread t;
        synchronized (taskLock) {
            t = runner;
        }
        if (t != null)
            t.join(millis);
        return t == null || !t.isAlive();
    }

    /** Takes the queued tasks into the run, telling each parent that its child has arrived. */
    void prepareQueue() {
        synchronized (pending) {
            synchronized (taskLock) {
                for (Task task : pending) {
                    int parentId = pendingParents.remove(task);
                    for (Task parent : queue)
                        if (parent.getId() == parentId)
                            parent.setChildStatus(Boolean.TRUE);
                    queue.add(task);
                }
            }
            pending.clear();
        }
    }

    /** The task to run next: of the highest priority, the latest queued first; finished tasks leave. */
    Task nextTask() {
        Task chosen = null;
        for (int i = queue.size() - 1; i >= 0; i--) {
            Task task = queue.get(i);
            if (task.isFinished()) {
                queue.remove(i);
                Log.debug("E", "finished: " + task.describe() + (task.hasError() ? " with error" : ""));
            } else if (!waitTasks.containsValue(task) && (chosen == null || task.getPriority() > chosen.getPriority()))
                chosen = task;
        }
        return chosen;
    }

    void resetQueue() {
        synchronized (taskLock) {
            queue.clear();
        }
    }

    void reportError(int where, String what, Exception e) {
        Log.logError("E", where + ": " + what, e);
    }

    /** Idles a little while tasks wait; the loop then resumes those whose group has been released. */
    void pollWaits() {
        SceneManager.hideExpired();
        endPluginTimeouts();
        fixFinished();
        sleep(50);
    }

    boolean ttsFinished() {
        return true;
    }

    /** Whether no location updates are running; a running one ends here when its timeout has passed. */
    synchronized boolean fixFinished() {
        if ((gpsListener != null || netListener != null) && System.currentTimeMillis() > fixDeadline) {
            Log.debug("E", "fix timeout" + (fixReceived ? "" : ", no fix"));
            if (!fixReceived) {
                Task waiting = waitTasks.get(FIX_GROUP);
                if (waiting != null) {
                    waiting.setErrorMessage("no location fix");
                    waiting.stop(true);
                }
            }
            stopLocationUpdates(true, true, true, true);
        }
        return gpsListener == null && netListener == null;
    }

    /** Starts location updates from GPS (source 0), the network (1) or both (2) for timeoutSeconds. */
    private synchronized void startLocationUpdates(int source, int timeoutSeconds) {
        stopLocationUpdates(true, true, false, false);
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        lastGpsFix = null;
        gpsWorseCount = 0;
        fixReceived = false;
        fixDeadline = System.currentTimeMillis() + timeoutSeconds * 1000L;
        if (source != 1) {
            gpsListener = new GpsLocationListener(this);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener, Looper.getMainLooper());
        }
        if (source != 0) {
            netListener = new NetLocationListener(this);
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, netListener, Looper.getMainLooper());
        }
    }

    /** Stops the updates of the sources named; with endWait, a task waiting for the fix goes on once none is left. */
    synchronized void stopLocationUpdates(boolean gps, boolean net, boolean endWait, boolean report) {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (gps && gpsListener != null) {
            manager.removeUpdates(gpsListener);
            gpsListener = null;
        }
        if (net && netListener != null) {
            manager.removeUpdates(netListener);
            netListener = null;
        }
        if (report)
            Log.debug("E", "location updates: gps " + (gpsListener != null) + " net " + (netListener != null));
        if (endWait && gpsListener == null && netListener == null)
            releaseWait(FIX_GROUP);
    }

    /** Resets the count of worse GPS fixes in a row. */
    void updateGpsState(int worseCount) {
        gpsWorseCount = worseCount;
    }

    /** A fix has arrived: a GPS fix accurate enough, or no source left, ends the fix wait. */
    synchronized void onNewFix() {
        fixReceived = true;
        if (lastGpsFix != null && lastGpsFix.getAccuracy() <= GOOD_ACCURACY)
            stopLocationUpdates(true, true, !continueFix, true);
        else if (gpsListener == null && netListener == null && !continueFix)
            releaseWait(FIX_GROUP);
    }

    int pendingWaitCount() {
        synchronized (taskLock) {
            return waitTasks.size();
        }
    }

    void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Stops the service when no task is queued or waiting to be taken. */
    boolean tryStopSelf(int startId) {
        synchronized (pending) {
            synchronized (taskLock) {
                if (!pending.isEmpty() || !queue.isEmpty())
                    return false;
            }
        }
        return stopSelfResult(startId);
    }

    boolean stillWaiting(String group) {
        synchronized (waitGroups) {
            return waitGroups.contains(group);
        }
    }

    void releaseWait(String group) {
        synchronized (waitGroups) {
            waitGroups.remove(group);
        }
    }

    /**
     * The variable that the action's argument names: its leading %name as it stands, any variables
     * after it expanded; null if empty.
     */
    String getVariableName(Action action, int index, Bundle locals) {
        String name = action.getStringArg(index).getValue();
        Matcher lead = VariableExpander.VARIABLE.matcher(name);
        int end = lead.lookingAt() ? lead.end() : 0;
        name = name.substring(0, end) + VariableExpander.expand(this, name.substring(end), VarManager.getValues(this, locals));
        return name.length() == 0 ? null : name;
    }

    /** Releases what the run held. */
    void finishRun() {
        runState.setDone(true);
        stopLocationUpdates(true, true, false, false);
        synchronized (waitGroups) {
            waitGroups.clear();
        }
        synchronized (taskLock) {
            waitTasks.clear();
        }
    }

    /**
     * Turns the task's current action of fromCode into the matching action of toCode: forward, the
     * task moves to the toCode action that closes it (nested pairs counted), so that the next action
     * is the one after it; backward, to the fromCode action that opens it.
     */
    int convertAction(Task task, int fromCode, int unused, int toCode, boolean forward) {
        int depth = 0;
        int step = forward ? 1 : -1;
        int open = forward ? fromCode : toCode;
        int close = forward ? toCode : fromCode;
        for (int i = task.getActionIndex() + step; i >= 0 && i < task.getActionCount(); i += step) {
            int code = task.getAction(i).getCode();
            if (code == (forward ? open : close))
                depth++;
            else if (code == (forward ? close : open) && depth-- == 0) {
                task.getAction(task.getActionIndex()).reset();
                task.setActionIndex(i);
                return i;
            }
        }
        task.setActionIndex(forward ? task.getActionCount() - 1 : 0);
        return -1;
    }

    /** Runs one action of the task and says what the task loop is to do next (see ActionResult). */
    ActionResult executeAction(Task task, Action action, int index, int startId) {
        if (!action.isEnabled())
            return new ActionResult(-5);
        Bundle values = VarManager.getValues(this, task.getLocals());
        switch (action.getCode()) {
            case 30: {
                long total = action.getIntArg(0).getValue() + 1000L * action.getIntArg(1).getValue()
                        + 60000L * action.getIntArg(2).getValue() + 3600000L * action.getIntArg(3).getValue()
                        + 86400000L * action.getIntArg(4).getValue();
                long now = System.currentTimeMillis();
                if (action.startTime == 0)
                    action.startTime = now;
                if (now - action.startTime < total) {
                    sleep(Math.min(50, total - (now - action.startTime)));
                    return new ActionResult(-2);
                }
                action.startTime = 0;
                return new ActionResult(-5);
            }
            case 135: {
                int target = action.getIntArg(1).getValue() - 1;
                if (target < 0 || target >= task.getActionCount())
                    return error("goto: no action " + (target + 1));
                return new ActionResult(target);
            }
            case 137: {
                String name = getArgText(this, 1, action, values);
                if (name.length() > 0 && !name.equals(task.getName())) {
                    prepareQueue();
                    synchronized (taskLock) {
                        for (Task named : queue)
                            if (named.getName().equals(name))
                                named.stop(action.getBoolArg(0).getValue());
                    }
                    return new ActionResult(-5);
                }
                if (action.getBoolArg(0).getValue())
                    task.stop(true);
                return new ActionResult(-4);
            }
            case 39: {
                if (action.remainingItems == null) {
                    action.remainingItems = new ArrayList<String>();
                    for (String item : getArgText(this, 1, action, values).split(","))
                        if (item.trim().length() > 0)
                            action.remainingItems.add(item.trim());
                }
                if (action.remainingItems.isEmpty()) {
                    action.remainingItems = null;
                    return new ActionResult(-6);
                }
                String variable = getVariableName(action, 0, task.getLocals());
                VarManager.setVariable(this, variable, action.remainingItems.remove(0), false, task.getLocals(), "for");
                return new ActionResult(-5);
            }
            case 40: {
                int at = task.getActionIndex();
                int start = convertAction(task, 40, -1, 39, false);
                task.setActionIndex(at);
                return start < 0 ? error("end for without for") : new ActionResult(start);
            }
            case 130: {
                String name = getArgText(this, 0, action, values);
                Task found = data.getTask(name);
                if (found == null)
                    return error("run task: no task " + name);
                Task child = found.copy();
                child.setPriority(action.getIntArg(1).getValue());
                child.setLocal("%par1", getArgText(this, 2, action, values));
                child.setLocal("%par2", getArgText(this, 3, action, values));
                ActionResult result = new ActionResult(-5);
                result.child = child;
                result.logData = name;
                return result;
            }
            case 436:
                return showScene(task, action, values, 4, 5);
            case 550:
                return showScene(task, action, values, 3, 4);
            case 595:
                return showScene(task, action, values, 5, 6);
            case 423: {
                String key = getArgText(this, 0, action, values);
                StreamCrypt.removeKey(key);
                return StreamCrypt.ensureKeyFromPreferences(key, getArgText(this, 1, action, values), prefs)
                        ? new ActionResult(-5) : error("set passphrase: no key made for " + key);
            }
            case 437:
                StreamCrypt.removeKey(getArgText(this, 0, action, values));
                return new ActionResult(-5);
            case 434:
            case 435: {
                File file = getFile(getArgText(this, 0, action, values));
                return crypt(file, getArgText(this, 1, action, values), action.getCode() == 434)
                        ? new ActionResult(-5) : error("crypt file failed: " + file);
            }
            case 428:
            case 429: {
                boolean encrypt = action.getCode() == 428;
                File dir = getFile(getArgText(this, 0, action, values));
                File[] files = dir.listFiles(encrypt ? new ExcludeFileFilter(this) : new IncludeFileFilter(this));
                if (files == null)
                    return error("crypt dir: not a directory: " + dir);
                String key = getArgText(this, 1, action, values);
                for (File file : files)
                    if (file.isFile() && !crypt(file, key, encrypt))
                        return error("crypt dir failed at " + file);
                return new ActionResult(-5);
            }
            case 902:
                continueFix = action.getBoolArg(2).getValue();
                if (!continueFix)
                    synchronized (waitGroups) {
                        waitGroups.add(FIX_GROUP);
                    }
                startLocationUpdates(action.getIntArg(0).getValue(), action.getIntArg(1).getValue());
                return new ActionResult(continueFix ? -5 : -1);
            case 901: {
                int source = action.getIntArg(0).getValue();
                stopLocationUpdates(source != 1, source != 0, true, true);
                return new ActionResult(-5);
            }
            case 445:
                synchronized (musicLock) {
                    stopMusic();
                    try {
                        startMusic(getFile(getArgText(this, 0, action, values)), action.getIntArg(1).getValue());
                        return new ActionResult(-5);
                    } catch (Exception e) {
                        stopMusic();
                        return error("music play: " + e);
                    }
                }
            case 447: {
                List<File> files = new ArrayList<File>();
                addMusicFiles(getFile(getArgText(this, 0, action, values)), action.getBoolArg(1).getValue(),
                        action.getBoolArg(2).getValue(), files);
                if (files.isEmpty())
                    return error("music play dir: no files");
                if (action.getBoolArg(3).getValue())
                    Collections.shuffle(files);
                synchronized (musicLock) {
                    stopMusic();
                    musicDir = new MusicDir(files, action.getBoolArg(4).getValue());
                    playNextInDir();
                }
                return new ActionResult(-5);
            }
            case 449:
                synchronized (musicLock) {
                    stopMusic();
                }
                return new ActionResult(-5);
            case 412: {
                File dir = getFile(getArgText(this, 0, action, values));
                String[] names;
                synchronized (this) {
                    listDir = dir;
                    names = dir.list(new NameMatchFileFilter(this, true, true, getArgText(this, 1, action, values)));
                }
                if (names == null)
                    return error("list files: not a directory: " + dir);
                Arrays.sort(names);
                List<String> paths = new ArrayList<String>();
                for (String name : names)
                    if (!name.startsWith(".") || action.getBoolArg(2).getValue())
                        paths.add(new File(dir, name).getPath());
                VarManager.setArray(this, getVariableName(action, 4, task.getLocals()), paths, task.getLocals());
                return new ActionResult(-5);
            }
            case 369: {
                String name = getVariableName(action, 0, task.getLocals());
                int process = action.getIntArg(1).getValue();
                if (process < 0 || process >= arraySorts.length)
                    return error("array process " + process + " is not available here");
                List<Object> items = new ArrayList<Object>(VarManager.getArray(this, name, task.getLocals()));
                try {
                    if (arraySorts[process] instanceof IntegerDescendingComparator)
                        for (int i = 0; i < items.size(); i++)
                            items.set(i, Integer.valueOf(((String) items.get(i)).trim()));
                } catch (NumberFormatException e) {
                    return error("array process: not a number: " + e.getMessage());
                }
                Collections.sort(items, arraySorts[process]);
                List<String> sorted = new ArrayList<String>();
                for (Object item : items)
                    sorted.add(item.toString());
                VarManager.setArray(this, name, sorted, task.getLocals());
                return new ActionResult(-5);
            }
            case 116:
            case 118:
                return http(action, values, task.getLocals());
            default:
                if (ActionSpecs.isPluginCode(action.getCode()))
                    return firePlugin(task, action, values);
                return error("action " + action.getCode() + " is not available here");
        }
    }

    /** Shows the action's built-in scene and waits in its group until it is hidden. */
    private ActionResult showScene(Task task, Action action, Bundle values, int sceneArg, int timeoutArg) {
        Scene scene = ActionSpecs.createSceneForOption(this, action.getCode(), sceneArg);
        ActionSpecs.configureScene(this, data, scene, action, sceneArg, values);
        String group = ActionSpecs.getActionTitle(this, action, values, task.getId());
        synchronized (waitGroups) {
            waitGroups.add(group);
        }
        SceneManager.show(this, scene.getName(), scene, action.getIntArg(timeoutArg).getValue());
        return new ActionResult(-1);
    }

    private MediaPlayer newMusicPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(new MusicCompletionListener(this));
        player.setOnErrorListener(new MusicErrorListener(this));
        return player;
    }

    /** Plays the file from the given second in a new player. Under musicLock. */
    private void startMusic(File file, int startSeconds) throws IOException {
        musicPlayer = newMusicPlayer();
        musicPlayer.setDataSource(file.getPath());
        musicPlayer.prepare();
        musicPlayer.seekTo(startSeconds * 1000);
        musicPlayer.start();
        musicTrack = file.getPath();
        VarManager.updateMusicState(this, false);
    }

    /** Stops and releases the player, and forgets its directory. Under musicLock. */
    private void stopMusic() {
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        musicDir = null;
        musicTrack = null;
        VarManager.updateMusicState(this, true);
    }

    /** The directory's files, sorted by name, those of its subdirectories too when asked. */
    private static void addMusicFiles(File dir, boolean subdirs, boolean audioOnly, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                if (subdirs)
                    addMusicFiles(f, true, audioOnly, out);
            } else if (!audioOnly || isAudio(f.getName()))
                out.add(f);
        }
    }

    private static boolean isAudio(String name) {
        for (String ext : AUDIO)
            if (name.toLowerCase().endsWith(ext))
                return true;
        return false;
    }

    /**
     * Plays the next file of musicDir in a new musicPlayer, from the start again when it loops; at
     * the end, or when no file will play, the player is released. Under musicLock.
     */
    void playNextInDir() {
        int failures = 0;
        while (musicDir != null) {
            if (musicDir.next >= musicDir.files.size()) {
                if (!musicDir.loop) {
                    stopMusic();
                    return;
                }
                musicDir.next = 0;
            }
            File file = musicDir.files.get(musicDir.next++);
            try {
                if (musicPlayer != null)
                    musicPlayer.release();
                startMusic(file, 0);
                return;
            } catch (Exception e) {
                Log.warn("E", "music play dir: " + file + ": " + e);
                if (++failures >= musicDir.files.size())
                    stopMusic();
            }
        }
    }

    /**
     * Whether a name in the directory being listed is taken: a file or a directory as asked, and
     * matching the pattern (* any text, ? one character), or starting with it when it has neither.
     */
    boolean matchesFilename(String name, boolean matchFiles, boolean matchDirs, String pattern) {
        if (!(new File(listDir, name).isDirectory() ? matchDirs : matchFiles))
            return false;
        if (pattern == null || pattern.length() == 0)
            return true;
        if (pattern.indexOf('*') < 0 && pattern.indexOf('?') < 0)
            return name.startsWith(pattern);
        return name.matches(Pattern.quote(pattern).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
    }

    /**
     * HTTP get (118) or post (116) to "host:port" (http unless it names https) and path; a get sends
     * the attributes as its query, a post the data (a file's contents when it names one) with its
     * content type. The response code goes to %HTTPCODE, its body to the output file or %HTTPDATA.
     */
    private ActionResult http(Action action, Bundle values, Bundle locals) {
        boolean post = action.getCode() == 116;
        String server = getArgText(this, 0, action, values);
        String path = getArgText(this, 1, action, values);
        String third = getArgText(this, 2, action, values);
        String address = (server.contains("://") ? server : "http://" + server)
                + (path.startsWith("/") || path.length() == 0 ? "" : "/") + path
                + (!post && third.length() > 0 ? "?" + third.trim().replace('\n', '&') : "");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            if (connection instanceof HttpsURLConnection)
                ((HttpsURLConnection) connection).setHostnameVerifier(new AcceptAllHostnameVerifier(this));
            int timeout = action.getIntArg(5).getValue() * 1000;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            String cookies = getArgText(this, 3, action, values);
            if (cookies.length() > 0)
                connection.setRequestProperty("Cookie", cookies);
            String agent = getArgText(this, 4, action, values);
            if (agent.length() > 0)
                connection.setRequestProperty("User-Agent", agent);
            String mime = getArgText(this, 6, action, values);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        mime.length() > 0 ? mime : "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    File file = getFile(third);
                    out.write(file.isFile() ? Files.readAllBytes(file.toPath()) : third.getBytes(StandardCharsets.UTF_8));
                }
            } else if (mime.length() > 0)
                connection.setRequestProperty("Accept", mime);
            int code = connection.getResponseCode();
            VarManager.setVariable(this, "%HTTPCODE", Integer.toString(code), false, locals, "http");
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String output = getArgText(this, 7, action, values);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (OutputStream out = output.length() > 0 ? new FileOutputStream(getFile(output)) : body) {
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) >= 0;)
                    out.write(buffer, 0, n);
            } finally {
                if (in != null)
                    in.close();
            }
            if (output.length() == 0)
                VarManager.setVariable(this, "%HTTPDATA", body.toString("UTF-8"), false, locals, "http");
            return new ActionResult(-5);
        } catch (IOException e) {
            return error((post ? "http post " : "http get ") + address + ": " + e);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Fires the plug-in action to its plug-in in an ordered broadcast with its settings, the task's
     * ExecuteResultReceiver last; with a timeout (argument 3, seconds) the task waits for the result.
     */
    private ActionResult firePlugin(Task task, Action action, Bundle values) {
        String pkg = PluginRegistry.getPackage(PluginType.Action, action.getCode());
        if (pkg == null)
            return error("plugin " + action.getCode() + " is not installed");
        int timeout = action.getIntArg(3).getValue();
        String group = ActionSpecs.getActionTitle(this, action, values, task.getId());
        if (timeout > 0)
            synchronized (waitGroups) {
                waitGroups.add(group);
                pluginDeadlines.put(group, System.currentTimeMillis() + timeout * 1000L);
            }
        Intent fire = new Intent(FIRE_SETTING).setPackage(pkg)
                .putExtra(EXTRA_BUNDLE, new Bundle(action.getBundleArg(0)))
                .putExtra(EXTRA_BLURB, getArgText(this, 1, action, values));
        sendOrderedBroadcast(fire, null, new ExecuteResultReceiver(this, task), null, Activity.RESULT_OK, null, null);
        return new ActionResult(timeout > 0 ? -1 : -5);
    }

    /**
     * A plug-in's result for the task: its extras named %... become the task's local variables, a
     * result other than OK is an error, and the task's wait ends. A result for a task that no longer
     * waits in the plug-in's group is only logged.
     */
    void handleResult(int resultCode, Bundle extras, Task task) {
        String group = ActionSpecs.pluginName(task.getId());
        if (!stillWaiting(group)) {
            Log.warn("E", "plugin result " + resultCode + " for " + task.describe() + ": not waiting, ignored");
            return;
        }
        for (String key : extras.keySet())
            if (key.startsWith("%") && extras.get(key) != null)
                task.setLocal(key, String.valueOf(extras.get(key)));
        if (resultCode != Activity.RESULT_OK) {
            task.setErrorMessage("plugin result " + resultCode);
            if (task.getCurrentAction().stopOnError())
                task.stop(true);
        }
        synchronized (waitGroups) {
            pluginDeadlines.remove(group);
        }
        releaseWait(group);
    }

    /** Ends the plug-in waits whose timeout has passed. */
    private void endPluginTimeouts() {
        long now = System.currentTimeMillis();
        synchronized (waitGroups) {
            for (Iterator<Map.Entry<String, Long>> i = pluginDeadlines.entrySet().iterator(); i.hasNext();) {
                Map.Entry<String, Long> e = i.next();
                if (now >= e.getValue()) {
                    Log.debug("E", "plugin timeout: " + e.getKey());
                    waitGroups.remove(e.getKey());
                    i.remove();
                }
            }
        }
    }

    /** A path as the file actions take it: absolute, or under external storage. */
    private static File getFile(String path) {
        return path.startsWith("/") ? new File(path) : new File(Environment.getExternalStorageDirectory(), path);
    }

    /** Turns the file into its ".tec" form with the key, or back; the source is deleted when done. */
    private static boolean crypt(File from, String key, boolean encrypt) {
        if (!StreamCrypt.hasKey(key) || !from.isFile() || encrypt == StreamCrypt.isEncryptedFile(from))
            return false;
        String path = from.getPath();
        File to = new File(encrypt ? path + ".tec" : path.substring(0, path.length() - 4));
        try {
            boolean ok = encrypt ? StreamCrypt.encryptStream(key, new FileInputStream(from), new FileOutputStream(to))
                    : StreamCrypt.decryptStream(key, new FileInputStream(from), new FileOutputStream(to));
            if (!ok)
                to.delete();
            return ok && from.delete();
        } catch (IOException e) {
            Log.warn("E", "crypt: " + e);
            return false;
        }
    }

    private static ActionResult error(String message) {
        ActionResult result = new ActionResult(-3);
        result.logData = message;
        Log.warn("E", message);
        return result;
    }
}
