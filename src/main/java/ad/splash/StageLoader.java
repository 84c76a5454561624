/*
 * Loads a stage over several update calls. Each update first runs clearMemory, which on the first
 * call stops music, disposes screens and active load tasks, and makes queued tasks active. The
 * first update also runs every preload task to completion. Later updates advance one unfinished
 * load task per call. Once all load tasks are done and a frame time has accumulated, every task is
 * finished and the listener is told once, after which update does nothing. addLoadTask only
 * queues; queued tasks become active when clearMemory does its work.
 */
package ad.splash;

import java.util.ArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;

public class StageLoader{
    private ArrayList<LoadTask> preloadTasks = new ArrayList<LoadTask>();
    private ArrayList<LoadTask> loadTasks = new ArrayList<LoadTask>();
    private ArrayList<LoadTask> pendingTasks = new ArrayList<>();
    private Array<Screen> screens = new Array<>();
    private boolean unusedFlag = false;
    private long startTime;
    private long endTime;
    private boolean preloadDone = false;
    private boolean loadingDone = false;
    /**
     * Starts true so the first clearMemory call does its work; the flag is then set false, and
     * later calls do nothing.
     */
    private boolean clearPending = true;
    private float accumulator = 0f;
    /**
     * About 1/30 of a second.
     */
    private final float frameTime = 0.033333335f;
    private boolean finished = false;
    private boolean firstRun = true;

	private ResultCallback listener;

    private OnFinish onFinish;

    public void clearMemory(){
        if(clearPending){
            if(GameSettings.logLoadTimes) {
                startTime = System.currentTimeMillis();
            }
            loadingDone = false;
            if (Globals.StageHandles.sounds != null) {
                Globals.StageHandles.sounds.stopMusic();
            }
            int i;
            for (i = 0; i < screens.size; i++) {
                screens.get(i).dispose();
            }
            screens.clear();
            for (i = 0; i < loadTasks.size(); i++) {
                loadTasks.get(i).dispose();
            }
            loadTasks.clear();
            accumulator = 0f;
            loadTasks.addAll(pendingTasks);
            pendingTasks.clear();
            AnimationManager.getInstance().clear();
            if (Globals.ScreenHandles.animations != null) {
                Globals.ScreenHandles.animations.dispose();
                Globals.ScreenHandles.animations = null;
            }
            clearPending = false;
            // Clearing the input processor stops input events reaching processors of the screens
            // just disposed.
            Gdx.input.setInputProcessor(null);
            System.gc();
            if(this.onFinish != null) {
                this.onFinish.finish();
            }
            if(GameSettings.logLoadTimes) {
                endTime = System.currentTimeMillis();
                Gdx.app.log("StageLoad", "clearMemory time = "+"("+(endTime - startTime)+")"+"ms");
            }
        }
    }

    public void update(float delta){
        if(finished){
            return;
        }
        int i;
        clearMemory();
        if(!preloadDone){
           for (i = 0; i < preloadTasks.size(); i++) {
               // Each preload task is advanced until its progress reaches 1 and processed then. A
               // task already at 1 is neither advanced nor processed. This all runs inside one
               // update call, and the load phase begins on the next.
               while (preloadTasks.get(i).getProgress() < 1f) {
                   preloadTasks.get(i).advance();
                   if (preloadTasks.get(i).getProgress() >= 1f) {
                       preloadTasks.get(i).process();
                       break;
                   }
               }
           }
           preloadDone = true;
        }
        else{
            if(preloadDone && !loadingDone){
                // The loop breaks after advancing the first unfinished task, so each call advances
                // at most one task. i reaches the size only when every task was already complete
                // at the start of the call. For example, two tasks needing one advance each finish
                // on calls 1 and 2, and loadingDone is set on call 3.
                for(i = 0; i < loadTasks.size(); i++){
                    if(loadTasks.get(i).getProgress() < 1f){
                        loadTasks.get(i).advance();
                        if (loadTasks.get(i).getProgress() >= 1f) {
                            if(GameSettings.logLoadTimes) {
                                startTime = System.currentTimeMillis();
                            }
                            loadTasks.get(i).process();
                            if(GameSettings.logLoadTimes) {
                                endTime = System.currentTimeMillis();
                                Gdx.app.log("StageLoad", "update "+loadTasks.get(i).getLabel()+" time = ("+ loadTasks.get(i).getProfiledMillis() +")"+"ms");
                                Gdx.app.log("StageLoad", "parse "+loadTasks.get(i).getLabel()+" time = ("+(endTime - startTime)+")"+"ms");
                            }
                            break;
                        }
                        else{
                            break;
                        }
                    }
                }
                if(i == loadTasks.size()){
                    loadingDone = true;
                }
            }
            if(loadingDone && preloadDone){
                // Frame deltas accumulate from the call that sets loadingDone, and finishing waits
                // until at least frameTime has passed.
                accumulator += delta;
                if(accumulator >= this.frameTime){
                    if(firstRun){
                        firstRun = false;
                    }
                    if(GameSettings.logLoadTimes) {
                        startTime = System.currentTimeMillis();
                    }
                    initTasks();
                    // finished is set before the listener runs, so an update call made from the
                    // callback returns at once.
                    finished = true;
                    accumulator = 0f;
                    System.gc();
					// The listener must be set through setListener before loading completes, since
					// it is called without a null check.
					listener.onResult(this);
                    if(GameSettings.logLoadTimes)
                    {
                        endTime = System.currentTimeMillis();
                        Gdx.app.log("StageLoad", "loadFinish time = ("+(endTime - startTime)+")ms");
                    }
                }
            }
        }
    }

    public StageLoader() {
        accumulator = 0f;
    }

    public void addPreloadTask(LoadTask task){
        preloadTasks.add(task);
    }
    
    public void setListener(ResultCallback listener) {
    	this.listener = listener;
    }

    /**
     * Finishes preload tasks first, then active load tasks, each in the order added.
     */
    public void initTasks(){
        int i;
        for(i = 0; i < preloadTasks.size(); i++){
            preloadTasks.get(i).finishLoading();
        }
        for(i = 0; i < loadTasks.size(); i++){
            loadTasks.get(i).finishLoading();
        }
    }

    public void addLoadTask(LoadTask task){
        // Queued tasks are only moved into the active list when clearMemory does its work.
        pendingTasks.add(task);
    }

    public void dispose(){
        // clearMemory acts only while a clear is pending. Preload tasks are disposed here in any
        // case.
        clearMemory();
        int i;
        for(i = 0; i < preloadTasks.size(); i++){
            preloadTasks.get(i).dispose();
        }
        preloadTasks.clear();
    }
}
