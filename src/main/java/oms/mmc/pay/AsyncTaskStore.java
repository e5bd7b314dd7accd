/*
 * Chooses the directory that holds pending order tasks as serialized files, and reads one such
 * file back as an OrderTask. SaveOrderCallback writes task files into storeDir, so this
 * constructor must have run first. When external storage is mounted, it also moves files over from
 * an older private folder.
 */
package oms.mmc.pay;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import oms.mmc.util.DebugConfig;

/**
 * 存储本地异步任务的类
 */
public class AsyncTaskStore
{
    private static final String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Immortal";
    private static final String TAG = AsyncTaskStore.class.getSimpleName();
    
    public Context context;
    public File storeDir;
    
    /**
     * In both branches storeDir ends as the app-private "asynctasks" directory from getDir. Files
     * under the private "datas/async" folder are renamed into it, and a failed rename leaves that
     * file where it was.
     */
    public AsyncTaskStore(Context context)
    {
        this.context = context;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File oldDir = context.getDir("datas", Context.MODE_PRIVATE);
            File newDir = new File(sdDir + File.separator + "datas" + File.separator + "asynctasks");
            if (!newDir.exists())
            {
                newDir.mkdirs();
            }
            storeDir = newDir;
            
            // 移动旧目录下面的文件
            storeDir = context.getDir("asynctasks", Context.MODE_PRIVATE);
            File file = new File(oldDir, "async");
            if (file.exists())
            {
                File[] files = file.listFiles();
                if (files != null && files.length > 0)
                {
                    for (int i = 0; i < files.length; i++)
                    {
                        File f = files[i];
                        f.renameTo(new File(storeDir, f.getName()));
                    }
                }
            }
        } else
        {
            storeDir = context.getDir("asynctasks", Context.MODE_PRIVATE);
            if (!storeDir.exists())
            {
                storeDir.mkdirs();
            }
        }
    }
    
    /**
     * Returns null when the file holds another type or cannot be read or deserialized; the error
     * is only logged.
     */
    public static OrderTask readOrderTask(File file) {
        try (FileInputStream fs = new FileInputStream(file))
        {
            ObjectInputStream is = new ObjectInputStream(fs);
            Object object = is.readObject();
            is.close();
            if (object instanceof OrderTask)
            {
                return (OrderTask)object;
            }
        } catch (Exception e)
        {
            DebugConfig.error(TAG, "读取GM序列化的订单对象失败", e);
        }
        return null;
    }

}
