package com.ralredor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class DualStorage {
    public String fileName = "";
    public String dirName = "";
    public SharedPreferences internalPrefs = null;
    public boolean externalWritable = false;
    public boolean externalReadable = false;
    public FilePreferences externalStore = null;
    public SharedPreferences.Editor internalEditor = null;
    public FilePreferences.Editor externalEditor = null;
    public Context context = null;
    public FilePreferencesManager externalCache = null;
    public boolean useSecondaryTimestamp = false;

    public DualStorage(Context context, String dirName, String fileName, boolean writable, boolean useSecondaryTimestamp) {
        this.useSecondaryTimestamp = false;
        this.useSecondaryTimestamp = useSecondaryTimestamp;
        this.fileName = fileName;
        this.dirName = dirName;
        this.context = context;
        long internalLastTime = 0L;
        if (this.context != null) {
            this.internalPrefs = this.context.getSharedPreferences(fileName, 0);
            internalLastTime = this.internalPrefs.getLong("t", 0L);
        }

        String extStorageState = null;
        try {
            extStorageState = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextChecker.isEmpty(extStorageState)) {
            this.externalReadable = false;
            this.externalWritable = false;
        } else if (extStorageState.equals("mounted")) {
            this.externalReadable = true;
            this.externalWritable = true;
        } else if (extStorageState.equals("mounted_ro")) {
            this.externalReadable = true;
            this.externalWritable = false;
        } else {
            this.externalReadable = false;
            this.externalWritable = false;
        }

        long externalLastTime = 0L;
        if (this.externalReadable || this.externalWritable) {
            if (context != null && !TextChecker.isEmpty(dirName)) {
                this.externalCache = this.openExternalCache(dirName);
                if (this.externalCache != null) {
                    try {
                        this.externalStore = this.externalCache.getPreferences(fileName, 0);
                        externalLastTime = this.externalStore.getLong("t", 0L);
                        if (!useSecondaryTimestamp) {
                            if (internalLastTime > externalLastTime) {
                                this.copyPrefsToExternal(this.internalPrefs, this.externalStore);
                                this.externalStore = this.externalCache.getPreferences(fileName, 0);
                            } else if (internalLastTime < externalLastTime) {
                                this.copyExternalToPrefs(this.externalStore, this.internalPrefs);
                                this.internalPrefs = context.getSharedPreferences(fileName, 0);
                            } else if (internalLastTime == externalLastTime) {
                                this.copyPrefsToExternal(this.internalPrefs, this.externalStore);
                                this.externalStore = this.externalCache.getPreferences(fileName, 0);
                            }
                        } else {
                            // the secondary timestamps replace the primary ones for the check below
                            internalLastTime = this.internalPrefs.getLong("t2", 0L);
                            externalLastTime = this.externalStore.getLong("t2", 0L);
                            if (internalLastTime < externalLastTime && internalLastTime > 0L) {
                                this.copyPrefsToExternal(this.internalPrefs, this.externalStore);
                                this.externalStore = this.externalCache.getPreferences(fileName, 0);
                            } else if (internalLastTime > externalLastTime && externalLastTime > 0L) {
                                this.copyExternalToPrefs(this.externalStore, this.internalPrefs);
                                this.internalPrefs = context.getSharedPreferences(fileName, 0);
                            } else if (internalLastTime == 0L && externalLastTime > 0L) {
                                this.copyExternalToPrefs(this.externalStore, this.internalPrefs);
                                this.internalPrefs = context.getSharedPreferences(fileName, 0);
                            } else if (externalLastTime == 0L && internalLastTime > 0L) {
                                this.copyPrefsToExternal(this.internalPrefs, this.externalStore);
                                this.externalStore = this.externalCache.getPreferences(fileName, 0);
                            } else if (internalLastTime == externalLastTime) {
                                this.copyPrefsToExternal(this.internalPrefs, this.externalStore);
                                this.externalStore = this.externalCache.getPreferences(fileName, 0);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        if (internalLastTime != externalLastTime || internalLastTime == 0L && externalLastTime == 0L) {
            long curTime = System.currentTimeMillis();
            if (!this.useSecondaryTimestamp || this.useSecondaryTimestamp && internalLastTime == 0L && externalLastTime == 0L) {
                if (this.internalPrefs != null) {
                    SharedPreferences.Editor editor = this.internalPrefs.edit();
                    editor.putLong("t2", curTime);
                    editor.commit();
                }

                try {
                    if (this.externalStore != null) {
                        FilePreferences.Editor edt = this.externalStore.edit();
                        edt.putLong("t2", curTime);
                        edt.commit();
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    public final FilePreferencesManager openExternalCache(String dirName) {
        File storedDir = this.getExternalDir(dirName);
        if (storedDir != null) {
            return this.externalCache = new FilePreferencesManager(storedDir.getAbsolutePath());
        }

        return null;
    }

    public final void copyPrefsToExternal(SharedPreferences src, FilePreferences dst) {
        if (src != null && dst != null) {
            FilePreferences.Editor edt = dst.edit();
            if (edt != null) {
                edt.clear();
                Map<String, ?> items = src.getAll();
                Iterator iterator = items.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, ?> entry = (Map.Entry) iterator.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        edt.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        edt.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        edt.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        edt.putFloat(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        edt.putBoolean(key, ((Boolean) value).booleanValue());
                    }
                }

                edt.commit();
            }
        }

    }

    public final void copyExternalToPrefs(FilePreferences src, SharedPreferences dst) {
        if (src != null && dst != null) {
            SharedPreferences.Editor edt = dst.edit();
            if (edt != null) {
                edt.clear();
                Map<String, ?> items = src.getAll();
                Iterator iterator = items.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, ?> entry = (Map.Entry) iterator.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        edt.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        edt.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        edt.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        edt.putFloat(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        edt.putBoolean(key, ((Boolean) value).booleanValue());
                    }
                }

                edt.commit();
            }
        }

    }

    public void putString(String key, String value) {
        if (!TextChecker.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if (this.internalEditor != null) {
                this.internalEditor.putString(key, value);
            }

            if (this.externalEditor != null) {
                this.externalEditor.putString(key, value);
            }
        }

    }

    public final boolean commitExternal() {
        if (this.externalStore != null) {
            boolean ret = this.externalStore.isAvailable();
            if (!ret) {
                this.commitAll();
            }

            return ret;
        } else {
            return false;
        }
    }

    public final File getExternalDir(String dirName) {
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (sdcardDir != null) {
            File storedDir = new File(String.format("%s%s%s", sdcardDir.getAbsolutePath(), File.separator, dirName));
            if (!storedDir.exists()) {
                storedDir.mkdirs();
            }

            return storedDir;
        }

        return null;
    }

    public final void prepareEditors() {
        if (this.internalEditor == null && this.internalPrefs != null) {
            this.internalEditor = this.internalPrefs.edit();
        }

        if (this.externalWritable && this.externalEditor == null && this.externalStore != null) {
            this.externalEditor = this.externalStore.edit();
        }

        this.commitExternal();
    }

    public String getString(String key) {
        this.commitExternal();
        if (this.internalPrefs != null) {
            String ret = this.internalPrefs.getString(key, "");
            if (!TextChecker.isEmpty(ret)) {
                return ret;
            }
        }

        return this.externalStore != null ? this.externalStore.getString(key, "") : "";
    }

    public boolean commitAll() {
        boolean ret = true;
        long curTime = System.currentTimeMillis();
        if (this.internalEditor != null) {
            if (!this.useSecondaryTimestamp && this.internalPrefs != null) {
                this.internalEditor.putLong("t", curTime);
            }

            ret = this.internalEditor.commit();
        }

        if (this.internalPrefs != null && this.context != null) {
            this.internalPrefs = this.context.getSharedPreferences(this.fileName, 0);
        }

        String extStorageState = null;
        boolean externalCommitted = true;

        try {
            extStorageState = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextChecker.isEmpty(extStorageState)) {
            if (extStorageState.equals("mounted")) {
                if (this.externalStore == null) {
                    FilePreferencesManager cache = this.openExternalCache(this.dirName);
                    if (cache != null) {
                        this.externalStore = cache.getPreferences(this.fileName, 0);
                        if (!this.useSecondaryTimestamp) {
                            this.copyPrefsToExternal(this.internalPrefs, this.externalStore);
                        } else {
                            this.copyExternalToPrefs(this.externalStore, this.internalPrefs);
                        }

                        this.externalEditor = this.externalStore.edit();
                    }
                } else if (this.externalEditor != null) {
                    externalCommitted = this.externalEditor.commit();
                }
            }

            if (extStorageState.equals("mounted") || extStorageState.equals("mounted_ro") && this.externalStore != null) {
                try {
                    if (this.externalCache != null) {
                        this.externalStore = this.externalCache.getPreferences(this.fileName, 0);
                    }
                } catch (Exception e) {
                }
            }
        }

        return ret && externalCommitted;
    }

    public void remove(String key) {
        if (!TextChecker.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if (this.internalEditor != null) {
                this.internalEditor.remove(key);
            }

            if (this.externalEditor != null) {
                this.externalEditor.remove(key);
            }
        }

    }
}
