/*
 * Exposes user endpoints under the api prefix: listing all users, in full or one page at a time,
 * returning the session's current user and its user type, and saving an uploaded file under /tmp.
 * User lists come from the injected UserService, while the current user and its type are read from
 * SessionUtil. Paged, type and upload results are wrapped in ResultHolder, and the paged list
 * returns any failure as a failed holder carrying the exception message rather than throwing it.
 */
package com.bralelor.business.controller;

import com.bralelor.business.common.utils.Pager;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.model.User;
import com.bralelor.business.service.UserService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("api")
public class UserController extends PageController{

    @Resource
    private UserService userService;

    @RequestMapping("users")
    public List<User> getAllUsers(){
       return userService.getAllUsers();
    }

    @RequestMapping("/users/currentUser")
    @RequiresAuthentication
    public User getCurrentUser(){
        return SessionUtil.getUser();
    }

    /**
     * Writes the upload stream to disk under the bare file name, so a later upload with the same
     * name replaces the earlier file; the returned holder carries no data.
     */
    @RequestMapping(value = "/import", method = RequestMethod.POST)
    public ResultHolder uploadFile(MultipartFile file) throws Exception {
        String originalFilename = file.getOriginalFilename();
        System.out.println(originalFilename);
        InputStream inputStream = file.getInputStream();
        // keep only the file name so the upload cannot leave /tmp
        FileUtils.copyInputStreamToFile(inputStream, new File("/tmp/" + FilenameUtils.getName(originalFilename)));
        return new ResultHolder();
    }

    @RequestMapping("/user/list/{goPage}/{pageSize}")
    public Object getUserList(@PathVariable int goPage, @PathVariable int pageSize){
        try {
            // PageHelper pages only the next MyBatis query run on this thread, so this call must
            // stay directly before the user lookup. The true flag also runs a count, which fills
            // getTotal and getPages. For example, goPage 2 and pageSize 10 over 25 users gives
            // rows 11 to 20, 3 pages and a total of 25.
            Page page = PageHelper.startPage(goPage, pageSize, true);
            Pager pager = setPageInfo(page, userService.getAllUsers());
            pager.setPageCount(page.getPages());
            pager.setItemCount(page.getTotal());
            return new ResultHolder(pager);
        }catch (Exception e){
            return new ResultHolder(false, e.getMessage());
        }
    }

    @RequestMapping("userType")
    public Object getUserType(){
        User user = SessionUtil.getUser();
        return new ResultHolder(user.getUserType());
    }

}
