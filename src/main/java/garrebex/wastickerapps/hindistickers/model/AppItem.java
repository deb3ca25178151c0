package garrebex.wastickerapps.hindistickers.model;

/**
 * Holds one listed app's icon path, name, description and package name; each stays null until its setter runs.
 */
public class AppItem {

    private String iconPath;
    private String name;
    private String description;
    private String packageName;

    public String getIconPath(){return this.iconPath;}

    public void setIconPath(String iconPath){
        this.iconPath = iconPath;
    }

    public String getName(){return this.name;}

    public void setName(String name){
        this.name = name;
    }

    public String getDescription(){return this.description;}

    public void setDescription(String description){
        this.description = description;
    }

    public String getPackageName(){return this.packageName;}

    public void setPackageName(String packageName){
        this.packageName = packageName;
    }

}
